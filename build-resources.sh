#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (their classes into target/classes, their
# res/ beside ours) and runs aapt, which writes the R classes and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")"
framework=$1
out=target/aar
mkdir -p "$out" target/classes target/generated-sources/r
res=(-S src/main/res)
packages=(com.renrolin.assietive.control.khbfc com.idvert.adadapter com.applib.ratedialog)
for aar in target/aars/*.aar; do
  dir=$out/$(basename "$aar" .aar)
  rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qq -o "$jar" -x "META-INF/*" -d target/classes 2>/dev/null || true
  done
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -I "$framework" \
  --extra-packages "$extra" -J target/generated-sources/r -F target/resources.ap_
