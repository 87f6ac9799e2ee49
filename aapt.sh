#!/usr/bin/env bash
# Resource step for the Maven build (run by exec-maven-plugin in generate-sources, cwd = project dir).
# Inputs : 002_com/src/main/AndroidManifest.xml, 002_com/src/main/res, 002_com/src/main/assets,
#          target/aar/{main,test}/*.aar (copied there by maven-dependency-plugin copy-dependencies)
# Outputs: target/generated-sources/r/**/R.java (app package + every AAR package),
#          target/resources.ap_, target/merged-assets,
#          target/test-classes/com/android/tools/test_config.properties (read by Robolectric)
set -euo pipefail
BASE="$(pwd)"
T="${1:-$BASE/target}"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v unzip >/dev/null || { echo "unzip missing: apt-get install -y unzip" >&2; exit 1; }
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

# Explode each AAR into target/aar/<scope>/<name>/ and its classes.jar (+ libs/*.jar) into the class output dir,
# which is on the kotlinc/javac/surefire class path (Maven itself never puts an .aar on a class path).
explode() { # $1 = scope dir, $2 = class output dir
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d="${aar%.aar}"
    [ "$d/.done" -nt "$aar" ] && continue
    rm -rf "$d"; unzip -qo "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -e "$j" ]; then unzip -qo "$j" -d "$2"; fi
    done
    touch "$d/.done"
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}
explode "$T/aar/main" "$T/classes"
explode "$T/aar/test" "$T/test-classes"

APP="$BASE/002_com/src/main"
MANIFEST="$APP/AndroidManifest.xml"
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)

RES_ARGS=(-S "$APP/res")
PKGS=()
rm -rf "$T/merged-assets"; mkdir -p "$T/merged-assets"
for d in "$T"/aar/main/*/; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && PKGS+=("$pkg")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "${d%/}/res"); fi
  if [ -d "$d/assets" ]; then cp -r "$d/assets/." "$T/merged-assets/"; fi
done
if [ -d "$APP/assets" ]; then cp -r "$APP/assets/." "$T/merged-assets/"; fi
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FRAMEWORK" "${RES_ARGS[@]}" -A "$T/merged-assets" \
  -J "$T/generated-sources/r" --extra-packages "$EXTRA" \
  -F "$T/resources.ap_"
# the checked-in com.norvivel.radiomoney.Manifest stays the only one
find "$T/generated-sources/r" -name Manifest.java -delete

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$MANIFEST
android_merged_assets=$T/merged-assets
android_custom_package=$APP_PKG
PROPS
