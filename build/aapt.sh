#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase initialize) after the AARs are copied into target/aar-files.
# 1. Unpacks each AAR into target/aar/<name> and merges the classes.jar of every AAR into target/aar-classes.jar (a system-scope dependency).
# 2. Links src/main/res with the AARs' res/ through Debian's aapt (v1) against Android's
#    framework-res.apk: R classes go to target/generated-sources/r, resources to target/app.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# src/main/java holds these R classes itself; they are not generated again.
OWN_R="androidx.lifecycle.runtime androidx.lifecycle.viewmodel.savedstate"
# R packages the project's code imports besides the manifest package and the AARs' packages.
APP_R="com.evlenor.ocp.qmsuat com.zenvirio.baselib com.ixvilix.camera com.evlenor.octbusinesssdk com.taobao.weex io.dcloud.base"
# aapt v1 rejects <id name="..."/> in these libraries' values; their ids are declared in res/values
# (their R classes are still generated).
SKIP_RES="lifecycle-runtime-2.3.1 lifecycle-viewmodel-2.3.1 savedstate-1.1.0"

for f in $T/aar-files/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d" && mkdir -p "$d" && (cd "$d" && jar xf "../../../$f")
  fi
done

if [ ! -f $T/aar-classes.jar ] || [ -n "$(find $T/aar-files -name "*.aar" -newer $T/aar-classes.jar | head -1)" ]; then
  rm -rf $T/aar-classes && mkdir -p $T/aar-classes
  for j in $T/aar/*/classes.jar; do (cd $T/aar-classes && jar xf "../../$j"); done
  rm -rf $T/aar-classes/META-INF
  jar cf $T/aar-classes.jar -C $T/aar-classes .
fi

res_args=(-S src/main/res)
extra=""
for d in $T/aar/*/; do
  name=$(basename "$d")
  case " $SKIP_RES " in *" $name "*) ;; *) [ -d "$d/res" ] && res_args+=(-S "$d/res");; esac
  if [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    case " $OWN_R " in *" $pkg "*) ;; *) extra="$extra:$pkg";; esac
  fi
done
for p in $APP_R; do extra="$extra:$p"; done

newest=$(find src/main/res src/main/assets src/main/AndroidManifest.xml $T/aar -newer $T/app.ap_ 2>/dev/null | head -1 || true)
if [ -f $T/app.ap_ ] && [ -z "$newest" ]; then exit 0; fi
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
assets=()
# aapt's default ignore pattern without "<dir>_*": the app reads its built-in web apps from assets/apps/__CDV__*/ and __UNI__*/.
[ -d src/main/assets ] && assets=(-A src/main/assets --ignore-assets '!.svn:!.git:.*:!CVS:!thumbs.db:!picasa.ini:!*.scc:*~')
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" "${res_args[@]}" "${assets[@]}" \
  -J $T/generated-sources/r --extra-packages "${extra#:}" -F $T/app.ap_
