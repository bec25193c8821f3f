#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin
# has copied every AAR to target/aars/*.aar. It
#  1. unzips each AAR, and its classes.jar (+ libs/*.jar) into target/classes, so javac
#     and the test classpath see the library classes;
#  2. runs Debian's aapt on app res + every AAR's res -> target/app-res.apk, and R.java for
#     the app and for every AAR's package -> target/generated-sources/aapt;
#  3. writes com/android/tools/test_config.properties (Robolectric's build-system API).
set -euo pipefail
base=${1:?basedir}; build=${2:?builddir}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

aars=$build/aars; gen=$build/generated-sources/aapt; cfg=$build/generated-test-resources/robolectric
apk=$build/app-res.apk; stamp=$build/aapt.stamp
# up to date? (nothing in app res, manifest, AARs or this script newer than the last run)
if [ -f "$stamp" ] && [ -z "$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" \
      "$aars" "$0" -newer "$stamp" -print -quit)" ]; then exit 0; fi

mkdir -p "$build/classes" "$cfg/com/android/tools"
res_args=(-S "$base/src/main/res"); pkgs=()
for aar in "$aars"/*.aar; do
  d=${aar%.aar}
  rm -rf "$d"; mkdir -p "$d"
  (cd "$d" && unzip -qo "$aar")
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$build/classes"; fi
  done
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$p" ]; then pkgs+=("$p"); fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt2-only syntax that aapt (v1) rejects:
    #  <id name="x"/> -> <item type="id" name="x"/>;  <attr format=".." name="android:x"/> -> drop format
    find "$d/res" -path '*/values*/*.xml' -exec perl -pi -e '
      s{<id name="([^"]*)"\s*/>}{<item type="id" name="$1"/>}g;
      s{<attr format="[^"]*" name="(android:[^"]*)"}{<attr name="$1"}g;
      s{<attr name="(android:[^"]*)" format="[^"]*"}{<attr name="$1"}g;' {} +
    #  forward references "@id/x" (id declared further down the file) -> "@+id/x"
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec perl -pi -e 's{"\@id/}{"\@+id/}g' {} +
    res_args+=(-S "$d/res")
  fi
done
rm -rf "$build/classes/META-INF"
extra=$(IFS=:; echo "${pkgs[*]}")

rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -I "$FRAMEWORK_RES" --extra-packages "$extra" \
  -J "$gen" -F "$apk"

cat > "$cfg/com/android/tools/test_config.properties" <<P
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$apk
android_custom_package=com.bridarix.wonderland
P
touch "$stamp"
