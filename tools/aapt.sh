#!/bin/bash
# Generates R.java (app + every AAR's package) and target/resources.ap_ with Debian's aapt,
# and unpacks each AAR's classes.jar (+ libs/*.jar) into target/classes.
# Usage: tools/aapt.sh <basedir> [<build dir>]   (run by exec-maven-plugin in generate-sources)
set -euo pipefail
BASE=${1:-.}
cd "$BASE"
T=${2:-target}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p $T/generated-sources/r $T/classes
# unzip the AARs that maven-dependency-plugin copied (main: target/aar-files, test: target/test-aar-files)
for kind in aar test-aar; do
  for f in $T/$kind-files/*.aar; do
    [ -f "$f" ] || continue
    n=$(basename "$f" .aar)
    if [ ! -d "$T/$kind/$n" ] || [ "$f" -nt "$T/$kind/$n" ]; then
      rm -rf "$T/$kind/$n"; mkdir -p "$T/$kind/$n"; unzip -qo "$f" -d "$T/$kind/$n"
    fi
  done
done
RES_ARGS=(-S src/main/res)
PKGS=()
for d in $T/aar/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && PKGS+=("$pkg")
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*' 2>/dev/null || unzip -qo "$d/classes.jar" -d $T/classes; fi
  for j in "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes -x 'META-INF/*' 2>/dev/null || unzip -qo "$j" -d $T/classes; fi
  done
done
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
PKGS+=(com.bratanix.threelevelpickertool)
EXTRA=$(printf "%s\n" "${PKGS[@]}" | sort -u | paste -sd: -)
set -x
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" \
  -J $T/generated-sources/r \
  --extra-packages "$EXTRA" \
  -F $T/resources.ap_
