#!/bin/bash
# Makes the stand-in servers' self-signed TLS key (server.p12) for every host name in the stubs hosts
# file, a trust store (truststore.p12) that the app's JVM trusts it with, and the hosts file the JVM
# reads, its loopback addresses moved to the given prefix.  usage: stub-tls.sh <dir> <hosts> [127.0.0.]
set -euo pipefail
DIR=$1; HOSTS=$2; NET=${3:-127.0.0.}
mkdir -p "$DIR"
sed "s/^127\.0\.0\./$NET/" "$HOSTS" > "$DIR/hosts"
[ "$DIR/server.p12" -nt "$HOSTS" ] && [ -f "$DIR/truststore.p12" ] && exit 0
rm -f "$DIR"/*.p12 "$DIR/server.crt"
SAN="ip:127.0.0.1"
for h in $(awk '!/^#/ && NF>1 {for (i=2;i<=NF;i++) print $i}' "$HOSTS" | sort -u); do SAN="$SAN,dns:$h"; done
keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub.local \
  -ext "SAN=$SAN" -storetype PKCS12 -storepass changeit -keypass changeit -keystore "$DIR/server.p12" 2>/dev/null
keytool -exportcert -rfc -alias server -storetype PKCS12 -storepass changeit -keystore "$DIR/server.p12" \
  -file "$DIR/server.crt" 2>/dev/null
keytool -importcert -noprompt -alias server -storetype PKCS12 -storepass changeit -file "$DIR/server.crt" \
  -keystore "$DIR/truststore.p12" 2>/dev/null
