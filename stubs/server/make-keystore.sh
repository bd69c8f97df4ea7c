#!/bin/sh
# Stand-in for the shops' real TLS certificates: makes stubs/server/keystore.p12, the self-signed certificate
# (password "changeit", alias "stub") that StubServer serves on 127.0.0.1:443. The same file is the trust store
# for the JVMs that talk to it (-Djavax.net.ssl.trustStore=stubs/server/keystore.p12). Certificates are stored
# unencrypted so the trust store loads with or without -Djavax.net.ssl.trustStorePassword; the key needs "changeit".
# The committed keystore.p12 was made by this script; rerun it (from the project root) only to renew it.
set -e
cd "$(dirname "$0")"
rm -f keystore.p12
keytool -J-Dkeystore.pkcs12.certProtectionAlgorithm=NONE -J-Dkeystore.pkcs12.macAlgorithm=NONE \
  -genkeypair -alias stub -keyalg RSA -keysize 2048 -startdate 2020/01/01 -validity 36500 \
  -dname "CN=www.dairy-shop.example, O=Stand-in shop server" \
  -ext "SAN=dns:www.dairy-shop.example,dns:m.homedelivery.example,dns:m.homedelivery.dairy-shop.example,dns:api.valdelio.com,dns:stg.api.valdelio.com,dns:images.shop.example,dns:m.homedelivery.shop.example,dns:images.dairy-shop.example,dns:localhost,ip:127.0.0.1" \
  -ext "BC:c=ca:false" -ext "KU:c=digitalSignature,keyEncipherment" -ext "EKU=serverAuth" \
  -keystore keystore.p12 -storetype PKCS12 -storepass changeit -keypass changeit
