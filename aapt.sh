#!/usr/bin/env bash
# Unzips the support library's AARs (copied to target/aar-files by Maven) and makes R and the
# resource apk with Debian's aapt. Called by the pom at generate-sources.
set -e
rm -rf target/aars target/generated-sources/r
mkdir -p target/aars target/generated-sources/r
res=() pkgs=()
for f in target/aar-files/*.aar; do
  d=target/aars/$(basename "$f" .aar)
  mkdir -p "$d" && (cd "$d" && jar xf "../../aar-files/$(basename "$f")")
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J target/generated-sources/r -F target/resources.ap_
