#!/usr/bin/env bash
# Run by Maven (generate-sources). Unpacks the AARs that Maven leaves off the class path, makes their
# resources fit aapt 1, has Debian's aapt make R and the resource apk, and points Robolectric at them.
set -euo pipefail
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/aapt"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/aapt" "$T/aapt"
main=$(cat "$T/aar-main.txt")
res=(-S src/main/res)
packages=()
for aar in ${main//:/ }; do
  d=$T/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$T/classes"; done
  [ -d "$d/res" ] || continue
  rm -rf "$d"/res/*-v[3-9][0-9]*
  find "$d/res" -path '*/values*/*.xml' -exec perl -pi -e '
    s/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
    s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g;
    s/<attr format="[^"]*"\s+(name="android:[^"]*")/<attr $1/g;
    s/<dimen name="([^"]*)">([^<]*%)<\/dimen>/<item name="$1" type="dimen" format="fraction">$2<\/item>/g' {} +
  find "$d/res" -path '*/layout*/*.xml' -exec perl -pi -e 's/="\@id\//="\@+id\//g' {} +
  res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && packages+=("$(perl -ne 'print $1 if /package="([^"]+)"/' "$d/AndroidManifest.xml")")
done
# AARs that only the tests need (androidx.test:monitor for Robolectric)
for aar in $(tr ':' ' ' < "$T/aar-test.txt"); do
  case ":$main:" in *":$aar:"*) continue;; esac
  d=$T/aar/test-$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  unzip -qo "$d/classes.jar" -x 'META-INF/*' -d "$T/test-classes"
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  "${res[@]}" -J "$T/generated-sources/aapt" --extra-packages "$extra" -F "$T/aapt/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/aapt/resources.ap_
android_custom_package=messenger.chats.social.messenger.lite.apps
EOF
