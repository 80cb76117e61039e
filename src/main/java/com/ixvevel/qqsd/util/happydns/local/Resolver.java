/*
 * Resolves a domain by sending one DNS query over UDP to a single server address and parsing the
 * reply. The resolve method picks a random 16-bit transaction id, has DnsMessage build the query
 * with it, then exchanges one datagram with the server and hands the reply and the same id to
 * DnsMessage for parsing. Each call opens and closes its own socket, so the only shared state is
 * the static random source.
 */
package com.ixvevel.qqsd.util.happydns.local;

import com.ixvevel.qqsd.util.happydns.DnsException;
import com.ixvevel.qqsd.util.happydns.Domain;
import com.ixvevel.qqsd.util.happydns.IResolver;
import com.ixvevel.qqsd.util.happydns.NetworkInfo;
import com.ixvevel.qqsd.util.happydns.Record;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.security.SecureRandom;
import java.util.Random;

public final class Resolver implements IResolver {

	/**
	 * A single random source is shared by all instances, which is why access to it is synchronized
	 * below.
	 */
	private static final Random random = new SecureRandom();
	final InetAddress address;

	public Resolver(InetAddress address) {
		this.address = address;
	}

	@Override
	public Record[] resolve(Domain domain, NetworkInfo networkInfo) throws IOException {
		int id;
		synchronized (random) {
			// Masking keeps the low 16 bits, the width of a DNS header id; for example -1 becomes
			// 65535.
			id = random.nextInt() & 0xffff;
		}

		byte[] queryMessageData = DnsMessage.buildQuery(domain.domain, id);
		byte[] replyMessageData = udpCommunicate(queryMessageData);

		if (replyMessageData == null) {
			throw new DnsException(domain.domain, "cant get answer");
		}

		return DnsMessage.parseResponse(replyMessageData, id, domain.domain);
	}

	private byte[] udpCommunicate(byte[] data) throws IOException {
		DatagramSocket so = null;
		try {
			so = new DatagramSocket();
			// Port 53 is the standard DNS port; the server address is fixed per instance.
			DatagramPacket pkt = new DatagramPacket(data, data.length, address, 53);
			// udp is unreliable, we protect it with 10s timeout.

			so.setSoTimeout(10000);
			so.send(pkt);

			// A reply longer than 1500 bytes is cut to the buffer size by DatagramSocket. The
			// returned array is the whole buffer, so bytes past the reply length are left as
			// zeros.
			byte[] buf = new byte[1500];
			pkt = new DatagramPacket(buf, buf.length);

			// Blocks until a datagram arrives or the 10s timeout ends; a timeout surfaces as an
			// IOException from resolve.
			so.receive(pkt);
			return pkt.getData();
		} finally {
			if (so != null) so.close();
		}
	}

}
