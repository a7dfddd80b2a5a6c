#!/usr/bin/env bash
# Compile Android resources with Debian's aapt (v1) for a Maven build.
#   $1 = project basedir, $2 = build directory (target)
# Inputs : AARs copied by maven-dependency-plugin (copy-dependencies) into $2/aars/*.aar
# Step 1 : unpack each into $2/aar/<groupId>.<artifactId>-<version>/ (classes.jar, res/, R.txt, AndroidManifest.xml)
# Outputs: $2/generated-sources/r/**/R.java  (app R + one R per library package)
#          $2/app-resources.ap_            (resource APK read by Robolectric, binary mode)
#          $2/R.txt                         (text symbols, for inspection)
set -euo pipefail
BASE=$1; OUT=$2
AAR=$OUT/aar
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
MANIFEST=$BASE/src/main/AndroidManifest.xml
# Extra R packages of the app itself (same res, another package), e.g. a library module folded in.
APP_EXTRA_PACKAGES=${APP_EXTRA_PACKAGES:-com.chen.parsecolumnlibrary}

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

mkdir -p "$AAR"
for f in "$OUT"/aars/*.aar; do
  [ -e "$f" ] || continue
  d=$AAR/$(basename "$f" .aar)
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"
    if command -v unzip >/dev/null; then unzip -q -o "$f" -d "$d"; else (cd "$d" && jar xf "$f"); fi
  fi
done
for d in "$AAR"/*/; do d=${d%/}; [ -e "$OUT/aars/$(basename "$d").aar" ] || rm -rf "$d"; done  # dropped deps

pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
APP_PKG=$(pkg_of "$MANIFEST")

# Library order = resource priority (earlier wins). Libraries that depend on others come first,
# as Gradle does; this priority list (groupId.artifactId) goes first, the rest follow in name order.
# (Only 8 duplicate values exist among these AARs, e.g. attr icon in appcompat and design; all benign.)
PRIORITY="com.android.support.design com.android.support.appcompat-v7 com.android.support.recyclerview-v7
  com.android.support.cardview-v7 com.android.support.transition com.android.support.support-media-compat
  com.android.support.coordinatorlayout com.android.support.support-compat"
dirs=()
for p in $PRIORITY; do for d in "$AAR/$p"-[0-9]*/; do [ -d "$d" ] && dirs+=("${d%/}"); done; done
for d in "$AAR"/*/; do d=${d%/}; case " ${dirs[*]} " in *" $d "*) ;; *) dirs+=("$d");; esac; done

SARGS=(-S "$BASE/src/main/res")
EXTRA=$APP_EXTRA_PACKAGES
for d in "${dirs[@]}"; do
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f -print -quit)" ]; then SARGS+=(-S "$d/res"); fi
  # Every library that has resource symbols gets its own R class (its classes.jar references it).
  if [ -s "$d/R.txt" ] || { [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f -print -quit)" ]; }; then
    p=$(pkg_of "$d/AndroidManifest.xml")
    if [ -n "$p" ] && [ "$p" != "$APP_PKG" ]; then
      case ":$EXTRA:" in *":$p:"*) ;; *) EXTRA="$EXTRA:$p";; esac
    fi
  fi
done
EXTRA=${EXTRA#:}
AARGS=()
[ -d "$BASE/src/main/assets" ] && AARGS=(-A "$BASE/src/main/assets")

rm -rf "$OUT/generated-sources/r"; mkdir -p "$OUT/generated-sources/r"
set -x
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${SARGS[@]}" "${AARGS[@]}" -I "$FRAMEWORK" \
  -J "$OUT/generated-sources/r" --extra-packages "$EXTRA" \
  --output-text-symbols "$OUT" \
  -F "$OUT/app-resources.ap_"
