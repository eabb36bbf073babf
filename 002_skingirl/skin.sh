# Packs the skin's resources into target/girl.skin; the ids are the ones R.java holds (public.xml).
set -e
mkdir -p target/gen
aapt package -f -M src/main/AndroidManifest.xml -S src/main/res -I /usr/share/android-framework-res/framework-res.apk -J target/gen -F target/girl.skin
