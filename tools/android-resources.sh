#!/usr/bin/env bash
# Prepares Android bits for the Maven build (called by exec-maven-plugin in generate-sources):
#  1. copies classes.jar (and libs/*.jar) of every unpacked AAR onto the class path
#     (main AARs -> target/classes, test-only AARs -> target/test-classes);
#  2. runs aapt (v1) over the app's res/ plus every AAR's res/, generating R.java for the
#     app package and for each AAR package, and the resource apk that Robolectric loads.
#  3. leaves out aapt's Manifest.java for the app package (the committed one stays).
# Usage: android-resources.sh <basedir> <build-dir> <app-package>
set -euo pipefail

BASEDIR=$1
BUILD=$2
APP_PACKAGE=$3
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

AAR_DIR=$BUILD/aar           # main (compile scope) AARs, one folder per artifact
AAR_TEST_DIR=$BUILD/aar-test  # test-only AARs (androidx.test:monitor from Robolectric)
GEN=$BUILD/generated-sources/r
APK=$BUILD/resources.ap_

command -v "$AAPT" >/dev/null || { echo "aapt not found (apt-get install aapt)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }

# -- 0. unpack the AARs copied by maven-dependency-plugin (<groupId>.<artifactId>.aar) -----
shopt -s nullglob
unpack_all() { # <dir with .aar files> <dest>
  local from=$1 to=$2 f name
  rm -rf "$to"; mkdir -p "$to"
  for f in "$from"/*.aar; do
    name=$(basename "$f" .aar)
    unzip -q -o "$f" -d "$to/$name"
  done
}
unpack_all "$BUILD/aar-files" "$AAR_DIR"
unpack_all "$BUILD/aar-test-files" "$AAR_TEST_DIR"

# -- 1. AAR classes onto the class path ------------------------------------------------
extract_classes() { # <aar folder> <dest>
  local aar=$1 dest=$2 jar
  mkdir -p "$dest"
  for jar in "$aar/classes.jar" "$aar"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -q -o "$jar" -d "$dest"
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
}
for aar in "$AAR_DIR"/*/; do extract_classes "$aar" "$BUILD/classes"; done
for aar in "$AAR_TEST_DIR"/*/; do extract_classes "$aar" "$BUILD/test-classes"; done

# -- 2. aapt -----------------------------------------------------------------------------
args=(package -f -m --auto-add-overlay
      -M "$BASEDIR/src/main/AndroidManifest.xml"
      -I "$FRAMEWORK_RES"
      -J "$GEN"
      -F "$APK"
      -S "$BASEDIR/src/main/res")
[ -d "$BASEDIR/src/main/assets" ] && args+=(-A "$BASEDIR/src/main/assets")

# com.dev.app keeps its committed R; the chat module and the share panel get theirs from aapt
extra=(com.example.socket com.umeng.seox)
for aar in "$AAR_DIR"/*/; do
  aar=${aar%/}
  pkg=$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -n1 | cut -d'"' -f2)
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] && extra+=("$pkg")
  # only folders that really hold resources; app's res/ first = highest priority
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    args+=(-S "$aar/res")
  fi
done
if [ ${#extra[@]} -gt 0 ]; then
  args+=(--extra-packages "$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd: -)")
fi

rm -rf "$GEN"; mkdir -p "$GEN"
echo "aapt ${args[*]}" > "$BUILD/aapt-command.txt"
"$AAPT" "${args[@]}"
# the app's committed Manifest.java is the one copy
rm -f "$GEN/${APP_PACKAGE//.//}/Manifest.java"
