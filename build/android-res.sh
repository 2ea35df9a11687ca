#!/usr/bin/env bash
# Android glue for a plain Maven build (run by exec-maven-plugin in generate-sources).
#
# Input : the AAR dependencies, copied by maven-dependency-plugin into
#         target/aar/main (compile scope) and target/aar/test (test-only scope).
# Output: - every AAR's classes.jar (and libs/*.jar) unpacked into target/classes
#           (main AARs) or target/test-classes (test AARs), so javac and surefire see them;
#         - R.java for the app package and for every library package, in target/generated-sources/r
#           (added as a source root by build-helper-maven-plugin);
#         - target/android/resources.ap_ : binary resources (resources.arsc + compiled XML) of the
#           app merged with the libraries, made by aapt from one run, so ids match R.java;
#         - target/test-classes/com/android/tools/test_config.properties, the file Robolectric
#           reads from the test class path to find the manifest, the resource apk and the R package.
#
# Needs: bash, unzip, aapt (Debian package aapt) and framework-res.apk (Debian package
# android-framework-res). AAPT and FRAMEWORK_RES may be overridden from the environment.
set -euo pipefail

BASEDIR=${1:?project basedir}
BUILD=${2:?project build directory}
APP_PACKAGE=${3:?app package}

AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets

AAR=$BUILD/aar
EXPLODED=$BUILD/aar-exploded
GEN=$BUILD/generated-sources/r
OUT=$BUILD/android
CLASSES=$BUILD/classes
TEST_CLASSES=$BUILD/test-classes

command -v "$AAPT" >/dev/null || { echo "android-res.sh: '$AAPT' not found (apt-get install aapt)" >&2; exit 1; }
command -v unzip >/dev/null || { echo "android-res.sh: unzip not found (apt-get install unzip)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-res.sh: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }

# 1. Explode the AARs (plexus-archiver, used by maven-dependency-plugin's unpack goals, has no 'aar' unarchiver).
rm -rf "$EXPLODED"
mkdir -p "$CLASSES" "$TEST_CLASSES" "$OUT"
for scope in main test; do
  [ -d "$AAR/$scope" ] || continue
  for aar in "$AAR/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$EXPLODED/$scope/$name
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # 2. Library classes onto the class path: main AARs into target/classes, test AARs into target/test-classes.
    dest=$CLASSES; [ "$scope" = test ] && dest=$TEST_CLASSES
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest"
    done
  done
done
# A library's jar manifest has no business in the app's output (META-INF/services etc. are kept).
rm -f "$CLASSES/META-INF/MANIFEST.MF" "$TEST_CLASSES/META-INF/MANIFEST.MF"

# 3. Resources. aapt takes the app's res first; library res folders follow as overlays
#    (--auto-add-overlay); on duplicates the left-most -S wins, so the app overrides libraries.
#    --extra-packages writes the same R class into every library package (their classes.jar refer to
#    android.support.v7.appcompat.R etc., which an AAR does not ship).
res_args=(-S "$APP_RES")
packages=()
if [ -d "$EXPLODED/main" ]; then
  for dir in "$EXPLODED"/main/*/; do
    dir=${dir%/}
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] && packages+=("$pkg")
    fi
  done
fi
extra=()
if [ ${#packages[@]} -gt 0 ]; then
  mapfile -t packages < <(printf '%s\n' "${packages[@]}" | sort -u)
  extra=(--extra-packages "$(IFS=:; echo "${packages[*]}")")
fi
assets=()
[ -d "$APP_ASSETS" ] && assets=(-A "$APP_ASSETS")

tmp=$BUILD/android/r-tmp
rm -rf "$tmp"; mkdir -p "$tmp"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" "${assets[@]}" \
  -J "$tmp" "${extra[@]}" \
  -F "$OUT/resources.ap_"

# Copy R.java files only when they changed, so an unchanged build does not recompile.
(cd "$tmp" && find . -name 'R.java') | while read -r f; do
  mkdir -p "$GEN/$(dirname "$f")"
  cmp -s "$tmp/$f" "$GEN/$f" || cp "$tmp/$f" "$GEN/$f"
done
rm -rf "$tmp"

# 4. Robolectric's build-system API (read by RobolectricTestRunner from the test class path).
mkdir -p "$TEST_CLASSES/com/android/tools"
cat > "$TEST_CLASSES/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PACKAGE
EOF
echo "android-res.sh: ${#packages[@]} library R packages, $(find "$EXPLODED" -maxdepth 2 -mindepth 2 -type d | wc -l) AARs, resources in $OUT/resources.ap_"
