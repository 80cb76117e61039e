package com.ixvevel.qqsd.util.happydns.local;

import com.ixvevel.qqsd.util.happydns.DnsException;
import com.ixvevel.qqsd.util.happydns.Record;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * DNS 报文(RFC 1035): 构造 A 记录查询, 解析应答中的 A 与 CNAME 记录
 */
public final class DnsMessage {

    public static byte[] buildQuery(String domain, int id) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(512);
        // header: id, flags (RD), qdcount 1, an/ns/ar 0
        writeShort(out, id);
        writeShort(out, 0x0100);
        writeShort(out, 1);
        writeShort(out, 0);
        writeShort(out, 0);
        writeShort(out, 0);
        for (String label : domain.split("\\.")) {
            if (label.isEmpty()) continue;
            byte[] b = label.getBytes();
            out.write(b.length);
            out.write(b, 0, b.length);
        }
        out.write(0);
        writeShort(out, Record.TYPE_A);
        writeShort(out, 1); // class IN
        return out.toByteArray();
    }

    public static Record[] parseResponse(byte[] data, int id, String domain) throws IOException {
        if (data.length < 12) {
            throw new DnsException(domain, "response too short");
        }
        if (readShort(data, 0) != id) {
            throw new DnsException(domain, "the answer id " + readShort(data, 0) + " is not match " + id);
        }
        int flags = readShort(data, 2);
        if ((flags & 0x8000) == 0) {
            throw new DnsException(domain, "the dns response is not a response");
        }
        int rcode = flags & 0xf;
        if (rcode != 0) {
            throw new DnsException(domain, "the response code is " + rcode);
        }
        int qd = readShort(data, 4);
        int an = readShort(data, 6);
        int pos = 12;
        for (int i = 0; i < qd; i++) {
            pos = skipName(data, pos) + 4;
        }
        long now = System.currentTimeMillis() / 1000;
        List<Record> list = new ArrayList<>();
        for (int i = 0; i < an; i++) {
            pos = skipName(data, pos);
            if (pos + 10 > data.length) throw new DnsException(domain, "response truncated");
            int type = readShort(data, pos);
            int ttl = (readShort(data, pos + 4) << 16) | readShort(data, pos + 6);
            int len = readShort(data, pos + 8);
            pos += 10;
            if (pos + len > data.length) throw new DnsException(domain, "response truncated");
            if (type == Record.TYPE_A && len == 4) {
                String ip = (data[pos] & 0xff) + "." + (data[pos + 1] & 0xff) + "." + (data[pos + 2] & 0xff) + "." + (data[pos + 3] & 0xff);
                list.add(new Record(ip, Record.TYPE_A, ttl, now));
            } else if (type == Record.TYPE_CNAME) {
                list.add(new Record(readName(data, pos), Record.TYPE_CNAME, ttl, now));
            }
            pos += len;
        }
        return list.toArray(new Record[0]);
    }

    private static int skipName(byte[] data, int pos) throws DnsException {
        while (true) {
            if (pos >= data.length) throw new DnsException("", "bad name");
            int len = data[pos] & 0xff;
            if (len == 0) return pos + 1;
            if ((len & 0xc0) == 0xc0) return pos + 2;
            pos += len + 1;
        }
    }

    private static String readName(byte[] data, int pos) throws DnsException {
        StringBuilder sb = new StringBuilder();
        int jumps = 0;
        while (true) {
            if (pos >= data.length || jumps > 10) throw new DnsException("", "bad name");
            int len = data[pos] & 0xff;
            if (len == 0) break;
            if ((len & 0xc0) == 0xc0) {
                pos = ((len & 0x3f) << 8) | (data[pos + 1] & 0xff);
                jumps++;
                continue;
            }
            if (sb.length() > 0) sb.append('.');
            sb.append(new String(data, pos + 1, len));
            pos += len + 1;
        }
        return sb.toString();
    }

    private static int readShort(byte[] data, int pos) {
        return ((data[pos] & 0xff) << 8) | (data[pos + 1] & 0xff);
    }

    private static void writeShort(ByteArrayOutputStream out, int v) {
        out.write((v >> 8) & 0xff);
        out.write(v & 0xff);
    }
}
