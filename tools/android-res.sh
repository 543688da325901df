#!/bin/bash
# app module, generate-sources phase. Args: BASEDIR BUILD_DIR
# Compiles app res + the res of every AAR (target/aar-files, copied by dependency:copy-dependencies) with
# Debian's aapt v1 against framework-res.apk (API 29): R.java for the app package and for every library
# package (--extra-packages), target/resources.ap_, and Robolectric's com/android/tools/test_config.properties.
set -euo pipefail
BASE=${1:?basedir}; OUT=${2:?builddir}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }
AARS=$OUT/aar; GEN=$OUT/generated-sources/r; STAMP=$OUT/android-res.stamp; CONFIG=$OUT/test-classes/com/android/tools/test_config.properties
# The outputs stay as they are while the inputs are those of the last run that finished; an R.java whose text is the
# same keeps its timestamp (the compilers see no change).
now=$({ cat "$0" "$BASE/tools/r-packages.txt" "$BASE/src/main/AndroidManifest.xml"; ls -l "$FRAMEWORK"
  find "$BASE/src/main/res" "$BASE/src/main/assets" -printf '%p %s %T@\n' 2>/dev/null | sort || true
  md5sum "$OUT"/aar-files/*.aar "$OUT"/aar-test-files/*.aar 2>/dev/null || true; } | md5sum)
if [ -d "$GEN" ] && [ -f "$OUT/resources.ap_" ] && [ -f "$CONFIG" ] && [ "$(cat "$STAMP" 2>/dev/null)" = "$now" ]; then
  echo "android-res: res, manifest and AARs unchanged, outputs kept"; exit 0
fi
rm -f "$STAMP"; rm -rf "$AARS" "$GEN.new"; mkdir -p "$AARS" "$GEN" "$GEN.new" "$OUT/test-classes/com/android/tools"
RES_ARGS=(); RES_DIRS=(); PKGS=()
for f in "$OUT"/aar-files/*.aar; do
  d=$AARS/$(basename "$f" .aar); mkdir -p "$d"
  (cd "$d" && unzip -q -o "$f" 'AndroidManifest.xml' 'res/*' 2>/dev/null || [ $? -eq 11 ])   # 11 = AAR without res/
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt2-only syntax that aapt v1 rejects:
    #  <id name="x"/>                                   -> <item type="id" name="x"/>      (lifecycle, savedstate)
    #  <attr name="android:foo" format="..."/> in a styleable -> drop the format           (constraintlayout 2.1)
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    RES_ARGS+=(-S "$d/res"); RES_DIRS+=("$d/res")
  fi
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
# aapt v1 cannot resolve @id/x used before its @+id/x in the same file (material 1.4 layouts): pre-declare every @+id
IDS=$OUT/generated-res/ids; rm -rf "$IDS"; mkdir -p "$IDS/values"
{ echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$BASE/src/main/res" "${RES_DIRS[@]}" | sed 's#@+id/##' | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'; } > "$IDS/values/ids.xml"
ASSET_ARGS=(); [ -d "$BASE/src/main/assets" ] && ASSET_ARGS=(-A "$BASE/src/main/assets")
# packages other than the app's own that code imports R from
while read -r p; do PKGS+=("$p"); done < <(sed -e 's/#.*//' -e '/^[[:space:]]*$/d' "$BASE/tools/r-packages.txt")
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" "${RES_ARGS[@]}" -S "$IDS" "${ASSET_ARGS[@]}" \
  -I "$FRAMEWORK" --extra-packages "$EXTRA" -J "$GEN.new" -F "$OUT/resources.ap_"
(cd "$GEN.new" && find . -type f) | while read -r f; do
  cmp -s "$GEN.new/$f" "$GEN/$f" || { mkdir -p "$(dirname "$GEN/$f")"; cp "$GEN.new/$f" "$GEN/$f"; }
done
(cd "$GEN" && find . -type f) | while read -r f; do [ -f "$GEN.new/$f" ] || rm "$GEN/$f"; done
rm -rf "$GEN.new"
# test-scope AARs (androidx.test:monitor etc. from Robolectric): classes only, onto the test class path
for f in "$OUT"/aar-test-files/*.aar; do
  [ -f "$f" ] || continue; [ -f "$OUT/aar-files/$(basename "$f")" ] && continue
  d=$OUT/aar-test/$(basename "$f" .aar); rm -rf "$d"; mkdir -p "$d"; (cd "$d" && unzip -q -o "$f")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -q -o "$j" -d "$OUT/test-classes"; fi; done
done
rm -f "$OUT/test-classes/META-INF/MANIFEST.MF"
mkdir -p "$OUT/merged-assets"; [ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$OUT/merged-assets/"
cat > "$CONFIG" <<P
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$OUT/merged-assets
android_resource_apk=$OUT/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
P
echo "$now" > "$STAMP"
echo "android-res: ${#RES_ARGS[@]} -S args, R for ${#PKGS[@]} library packages, $OUT/resources.ap_"
