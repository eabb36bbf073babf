# Unzips the support AARs into target/classes, builds R and the resource apk with Debian's aapt
# (the girl skin, built by 002_skingirl, goes into the assets as skin/girl.skin), and points Robolectric at them.
set -e
T=target; mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools $T/assets/skin
S=""; P=""
for a in $T/aar/*.aar; do d=${a%.aar}; mkdir -p $d; (cd $d && unzip -qo ../$(basename $a))
  [ -f $d/classes.jar ] && (cd $T/classes && unzip -qo ../../$d/classes.jar)
  if [ -d $d/res ]; then S="$S -S $d/res"; P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"; fi
done
cp -r src/main/assets/. $T/assets/
cp ../002_skingirl/target/girl.skin $T/assets/skin/girl.skin
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S ${P:+--extra-packages ${P#:}} \
  -A $T/assets -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.ralviria.shushubuyue\n' "$PWD/$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $T/test-classes/com/android/tools/test_config.properties
