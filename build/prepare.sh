#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars onto the class paths, rewrites their
# resources for Debian's aapt (v1) and runs aapt over the app's and the AARs' resources:
# R classes for every package go to target/generated-sources/r, the resource apk that
# Robolectric reads to target/aapt/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
FRAMEWORK=${1:-/usr/share/android-framework-res/framework-res.apk}
T=target
X=$T/aar-x
mkdir -p $X $T/classes $T/test-classes $T/generated-sources/r $T/aapt

# 0. The compiled set: src/main/java less the files named in build/excluded.txt.
rm -rf $T/src-main && mkdir -p $T/src-main
(cd src/main/java && find . -type f | sed 's|^\./||' | grep -vxF -f ../../../build/excluded.txt | tar -cf - -T -) | tar -xf - -C $T/src-main

# 1. Unpack each AAR once. Main AARs' classes go to target/aar-classes, test-only ones to
#    target/test-aar-classes; each set is copied to the output folder and packed in a jar for Kotlin.
for scope in main test; do
  stage=$T/aar-classes; [ $scope = test ] && stage=$T/test-aar-classes
  mkdir -p $stage
  for aar in $T/aars/$scope/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    [ $scope = test ] && [ -e "$T/aars/main/$name.aar" ] && continue
    dest=$X/$name
    [ -d "$dest" ] && continue
    mkdir -p "$dest"
    unzip -q -o "$aar" -d "$dest"
    for jar in "$dest"/classes.jar "$dest"/libs/*.jar; do
      [ -e "$jar" ] && unzip -q -o "$jar" -d $stage -x 'META-INF/MANIFEST.MF' 'module-info.class'
    done
    # aapt v1 reads resources written for aapt2 after three rewrites.
    if [ -d "$dest/res" ]; then
      find "$dest/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e \
        's/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
         s/(<attr\b[^>]*name="android:[^"]*"[^>]*?)\s+format="[^"]*"/$1/g;
         s/(<attr\b[^>]*?)\s+format="[^"]*"([^>]*name="android:)/$1$2/g' {} +
      find "$dest/res" -name '*.xml' -not -path '*/values*' -exec perl -pi -e 's/="\@id\//="\@+id\//g' {} +
    fi
    rm -f $stage.jar
  done
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  if [ ! -e $stage.jar ]; then
    # flexible-adapter 5.1.0 is served as Java 21 class files (major 65) of Java 8 code, and the
    # tests run on Java 17: its class files are marked as Java 17 ones (no other byte changes).
    python3 - $stage <<'PY'
import os, sys
for root, _, files in os.walk(sys.argv[1]):
    for name in files:
        if name.endswith('.class'):
            path = os.path.join(root, name)
            with open(path, 'r+b') as f:
                head = f.read(8)
                if len(head) == 8 and int.from_bytes(head[6:8], 'big') > 61:
                    f.seek(6); f.write((61).to_bytes(2, 'big'))
PY
    (cd $stage && jar cf ../$(basename $stage).jar .)
    mkdir -p $out && cp -r $stage/. $out/
  fi
done

# 2. A tiny framework extension that declares android:lStar (API 31), unknown to framework-res.apk.
LSTAR=$T/aapt/lstar
if [ ! -e $LSTAR/lstar.apk ]; then
  mkdir -p $LSTAR/res/values
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > $LSTAR/AndroidManifest.xml
  cat > $LSTAR/res/values/attrs.xml <<'EOF'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
EOF
  aapt package -f -x -M $LSTAR/AndroidManifest.xml -S $LSTAR/res -I "$FRAMEWORK" -F $LSTAR/lstar.apk
fi

# 3. aapt: the app's res first (the first -S wins), then every AAR's res.
OWN_PACKAGES=dk.telvetro.scanandgo.lib:dk.telvetro.scanandgo.scanner:se.daltaria.lib_map:se.daltaria.tt2_domain:se.daltaria.tt2.pub:com.prinevel.uikit:com.prinevel.corekit:com.prinevel.fcm:com.belbebex.mobileconsents.sdk.ui
args=()
packages=$OWN_PACKAGES
[ -d src/main/res ] && args+=(-S src/main/res)
for dest in $X/*/; do
  [ -e "$T/aars/main/$(basename "$dest").aar" ] || continue
  # places' resources hold tags aapt v1 can't read; the code reads none of them.
  case "$(basename "$dest")" in places-*) ;; *) [ -d "$dest/res" ] && args+=(-S "$dest/res") ;; esac
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dest/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
done
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M src/main/AndroidManifest.xml -I $LSTAR/lstar.apk -I "$FRAMEWORK" "${args[@]}" \
  --extra-packages "$packages" -J $T/generated-sources/r -F $T/aapt/resources.ap_ \
  2> >(grep -v '^ResourceType W' >&2)
