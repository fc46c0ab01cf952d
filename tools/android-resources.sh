#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar-files, puts their classes among the app's classes
# (as an APK would hold them), and has Debian's aapt make R.java for the app and
# each AAR's package, and the resource APK that Robolectric reads (test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
for f in $t/aar-files/*.aar; do
  d=$t/aars/$(basename "$f" .aar)
  if [ "$f" -nt "$d" ]; then
    rm -rf "$d"
    mkdir -p "$d" && unzip -qo "$f" -d "$d"
    # aapt (v1) knows ids only in the <item type="id"> form.
    [ -d "$d/res/values" ] && sed -i 's/<id name=/<item type="id" name=/' "$d"/res/values/*.xml
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && { unzip -qqo "$j" -x 'META-INF/*' -d $t/classes || [ $? -eq 11 ]; }
    done
  fi
done
res=(-S src/main/res)
pkgs=
for d in $t/aars/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs=${pkgs:+$pkgs:}$p
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
mkdir -p $t/generated-sources/r $t/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages "$pkgs" -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=ru.NorneNo.ApatityTrisousa
PROPS
