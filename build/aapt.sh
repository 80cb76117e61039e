#!/bin/bash
# Generates R.java (package com.ixvevel.qqsd + every resource-bearing AAR's own package)
# and the compiled resource package (.ap_) that Robolectric loads via test_config.properties.
# usage: aapt.sh <basedir> <build-dir> <custom-package>
set -euo pipefail
BASE=$1; OUT=$2; PKG=$3
AARS=$OUT/aars/main
GEN=$OUT/generated-sources/r
APDIR=$OUT/robolectric
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }
rm -rf "$GEN" && mkdir -p "$GEN" "$APDIR"

RES_ARGS=(-S "$BASE/src/main/res")
EXTRA=()
ASSET_ARGS=()
[ -d "$BASE/src/main/assets" ] && ASSET_ARGS=(-A "$BASE/src/main/assets")   # Robolectric reads assets from the .ap_ only
for d in "$AARS"/*/; do
  d=${d%/}
  # only AARs that declare resources need an R class / a -S entry
  if [ -s "$d/R.txt" ] || { [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; }; then
    [ -d "$d/res" ] && RES_ARGS+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$PKG" ] && [[ " ${EXTRA[*]} " != *" $p "* ]] && EXTRA+=("$p")
  fi
done
EXTRA_JOINED=$(IFS=:; echo "${EXTRA[*]}")

aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  "${RES_ARGS[@]}" \
  "${ASSET_ARGS[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" \
  --custom-package "$PKG" \
  ${EXTRA_JOINED:+--extra-packages "$EXTRA_JOINED"} \
  -F "$APDIR/resources.ap_"
