package com.ixvevel.qqsd.util.happydns.local;

import com.ixvevel.qqsd.util.happydns.Domain;
import com.ixvevel.qqsd.util.happydns.IResolver;
import com.ixvevel.qqsd.util.happydns.NetworkInfo;
import com.ixvevel.qqsd.util.happydns.Record;

import java.io.IOException;

/**
 * Wraps a Resolver and throws DnshijackingException when an answer breaks the rules the Domain
 * declares, so the caller can fall back to another resolver.
 */
public final class HijackingDetectWrapper implements IResolver {

	private final Resolver resolver;

	public HijackingDetectWrapper(Resolver resolver) {
		this.resolver = resolver;
	}

	@Override
	public Record[] resolve(Domain domain, NetworkInfo networkInfo) throws IOException {

		Record[] recs = resolver.resolve(domain, networkInfo);

		if (domain.hasCname) {
			// detect1: for domains with special cnames:
			// the result MUST contain a cname,
			// or we believe it redirects to somewhere and we fallback

			boolean hasSpecifiedCname = false;
			// An empty answer has no CNAME, so it also fails this check.
			for (Record rec : recs) {
				if (rec.isCname()) {
					hasSpecifiedCname = true;
					break;
				}
			}
			if (!hasSpecifiedCname) {
				throw new DnshijackingException(domain.domain, resolver.address.getHostAddress());
			}
		}

		// A maxTtl of 0 means the domain sets no TTL limit.
		if (domain.maxTtl != 0) {
			// detect2: for domains with a max ttl:
			// non-cname records MUST NOT have a TTL above maxTTL,
			// or we believe it redirects to somewhere and we fallback

			for (Record rec : recs) {
				// CNAME records are exempt from the TTL limit.
				if (rec.isCname()) continue;
				if (rec.ttl > domain.maxTtl) {
					throw new DnshijackingException(domain.domain, resolver.address.getHostAddress(), rec.ttl);
				}
			}
		}

		return recs;
	}

}
