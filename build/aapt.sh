#!/usr/bin/env bash
# Runs Debian's aapt (v1) over src/main/res and each AAR's res: R.java for the app and each library,
# and the resources apk (assets included) that Robolectric loads. Puts each AAR's classes on the class
# path: target/classes for the app's AARs, target/test-classes for the test AARs.
# Usage: aapt.sh <basedir> <buildDir>
set -euo pipefail
BASE="$1"; OUT="$2"
FRAMEWORK="${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

GEN="$OUT/generated-sources/aapt"
rm -rf "$GEN"; mkdir -p "$GEN" "$OUT/classes" "$OUT/test-classes"

for f in "$OUT"/aar/*/*.aar; do
  d="${f%.aar}"; rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$f")
done

# aapt v1 does not know aapt2's <id name="x"/>: rewrite it as <item type="id" name="x"/>
find "$OUT"/aar/main/*/res -path '*/values*/*.xml' -exec \
  sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +

res_args=(); pkgs=()
for f in "$OUT"/aar/main/*.aar; do
  aar="${f%.aar}"
  if [ -n "$(ls -A "$aar/res" 2>/dev/null)" ]; then res_args+=(-S "$aar/res"); fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
done

aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${res_args[@]}" \
  -A "$BASE/src/main/assets" \
  -I "$FRAMEWORK" \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | grep . | sort -u | paste -sd: -)" \
  -J "$GEN" \
  -F "$OUT/resources.ap_"

extract() { # <folder of AARs> <destination>
  for f in "$1"/*.aar; do
    for j in "${f%.aar}"/classes.jar "${f%.aar}"/libs/*.jar; do
      if [ -f "$j" ]; then (cd "$2" && jar xf "$j" && rm -f META-INF/MANIFEST.MF); fi
    done
  done
}
extract "$OUT/aar/main" "$OUT/classes"
extract "$OUT/aar/test" "$OUT/test-classes"
