#!/bin/bash
# Run by exec-maven-plugin (generate-sources), after maven-dependency-plugin copied
# every AAR to target/aar. Unpacks each AAR, puts its classes.jar into target/classes,
# and runs aapt over the app's and the AARs' res/: R.java for the app and for every
# AAR package into target/r, compiled resources for Robolectric into target/app.ap_.
set -eu
cd "$(dirname "$0")"
mkdir -p target/classes target/r
S=(); P=()
for aar in target/aar/*.aar; do
  d=${aar%.aar}; rm -rf "$d"; unzip -q "$aar" -d "$d"
  [ ! -f "$d/classes.jar" ] || unzip -q -o "$d/classes.jar" -d target/classes
  [ ! -d "$d/res" ] || S+=(-S "$d/res")
  P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
# aapt 1 does not know aapt2's <id name="x"/> form (lifecycle, savedstate AARs)
find target/aar -path '*/res/values*' -name '*.xml' -exec sed -i -E 's#<id name=("[^"]*") */>#<item type="id" name=\1/>#g' {} +
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/r -F target/app.ap_ \
  --extra-packages "$(IFS=:; echo "${P[*]}")"
