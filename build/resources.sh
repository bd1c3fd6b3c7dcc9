#!/usr/bin/env bash
# Unpacks the Android archives (aar, apklib) that Maven copied to target/aar, puts their classes on
# the class paths, copies viewpagerindicator's two sources, and makes R with Debian's aapt.
set -euo pipefail
t=target
x=$t/aar/x
gen=$t/generated-sources/r
mkdir -p $x $gen $t/classes $t/test-classes
res=()
pkgs=()
for a in $t/aar/*.aar $t/aar/*.apklib; do
  n=$(basename "$a")
  d=$x/${n%.*}
  if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$a" -d "$d"
    # androidx.test's monitor and espresso-idling-resource serve the tests alone
    case $n in monitor-*|espresso-idling-resource-*) out=$t/test-classes ;; *) out=$t/classes ;; esac
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -x 'META-INF/*' -d $out
    done
  fi
  case $n in monitor-*|espresso-idling-resource-*|azure-storage-android-*) continue ;; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# viewpagerindicator ships sources built on the support library: take the circle indicator on AndroidX
vpi=$(ls -d $x/library-2.4.1)
mkdir -p $gen/com/viewpagerindicator
for f in CirclePageIndicator PageIndicator; do
  sed -e 's/android\.support\.v4\.view\.MotionEventCompat/androidx.core.view.MotionEventCompat/' \
      -e 's/android\.support\.v4\.view\.ViewConfigurationCompat/androidx.core.view.ViewConfigurationCompat/' \
      -e 's/android\.support\.v4\.view\./androidx.viewpager.widget./' \
      "$vpi/src/com/viewpagerindicator/$f.java" > $gen/com/viewpagerindicator/$f.java
done
aapt package -f -m --auto-add-overlay -J $gen -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_
