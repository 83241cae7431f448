#!/bin/sh
# Run by Maven at generate-sources: unpacks the classes of the AARs that Maven copied to
# target/aar, then makes R and the resource package with Debian's aapt, and tells Robolectric
# where they are.
set -e
T=target
rm -rf $T/aar-res
mkdir -p $T/classes $T/test-jars $T/aar-res $T/generated-sources/r $T/test-classes/com/android/tools
S=""
P=""
for a in $T/aar/*.aar; do
    n=$(basename "$a" .aar)
    d=$T/aar-res/$n
    mkdir -p $d
    unzip -qo "$a" classes.jar AndroidManifest.xml 'res/*' -d $d 2>/dev/null || true
    # Robolectric's own AARs: monitor goes on the test class path only.
    case $n in monitor-*) cp $d/classes.jar $T/test-jars/monitor.jar; continue ;; espresso-*) continue ;; esac
    [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $T/classes -x 'META-INF/*'
    # aapt 1 rejects the <id> tags of these two; Glide runs without them.
    case $n in savedstate-*|lifecycle-viewmodel-*) continue ;; esac
    if [ -d $d/res ]; then
        S="$S -S $d/res"
        P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
    ${P:+--extra-packages ${P#:}} -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.solsavio.sdk
END
