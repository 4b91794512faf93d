#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the Android libraries of libs.txt on the class
# path (Maven puts no AAR there) and makes R with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")"
M=${M2_REPO:-$HOME/.m2/repository} T=target APP=com.global.imac.emergencia
path() { IFS=: read -r g a v t <<<"$1"; echo "$M/${g//.//}/$a/$v/$a-$v.$t"; }
missing=$(while read -r c; do [ -f "$(path "$c")" ] || echo "$c"; done <libs.txt)
if [ -n "$missing" ]; then
  mkdir -p $T
  { echo '<project><modelVersion>4.0.0</modelVersion><groupId>f</groupId><artifactId>f</artifactId><version>1</version><dependencies>'
    for c in $missing; do IFS=: read -r g a v t <<<"$c"
      echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>$t</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
    done; echo '</dependencies></project>'; } >$T/fetch.xml
  mvn -q -B -f $T/fetch.xml -Dmaven.repo.local="$M" dependency:resolve
fi
rm -rf $T/classes $T/res $T/aar $T/gen && mkdir -p $T/classes $T/res/0 $T/gen $T/aar
cp -r src/main/res/. $T/res/0
res=(-S $T/res/0) pkgs=() n=0
while read -r c; do
  f=$(path "$c")
  if [[ $f == *.jar ]]; then unzip -qo "$f" -x 'META-INF/*' 2>/dev/null -d $T/classes; continue; fi
  d=$T/aar/$((++n)); unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' 2>/dev/null -d $T/classes; done
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
  [ -d "$d/res" ] && cp -r "$d/res" $T/res/$n && res+=(-S $T/res/$n)
done <libs.txt
rm -f $T/classes/module-info.class
# Rewrites for what aapt v1 rejects in the libraries' resources.
find $T/res -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
  -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' -e 's/"@id\//"@+id\//g' {} +
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/gen -F $T/resources.ap_
r=$T/gen/R.java
sed -i 's/public static final class/public static class/' $r
kinds=$(sed -n 's/.*public static class \([a-z]*\) .*/\1/p' $r)
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx $APP); do
  mkdir -p $T/gen/${p//.//}
  { echo "package $p; public final class R {"
    for k in $kinds; do echo "public static class $k extends $APP.R.$k {}"; done; echo "}"; } >$T/gen/${p//.//}/R.java
done
javac -nowarn -d $T/classes $(find $T/gen -name R.java)
mkdir -p $T/classes/com/android/tools
printf 'android_merged_manifest=src/main/AndroidManifest.xml\nandroid_resource_apk=%s/resources.ap_\n' $T \
  >$T/classes/com/android/tools/test_config.properties
