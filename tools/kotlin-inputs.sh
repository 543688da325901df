#!/bin/bash
# app module. Args: BASEDIR BUILD_DIR [done]
# The Kotlin compile reads its sources through target/kotlin-src/ (links to the build list and the generated R). In
# generate-sources this step makes the links only when the compile's inputs (the files both compilers read, the
# generated R, the layouts the synthetic views are read from, the class path's own modules, the poms) differ from those of
# the last compile that finished ("done", after the compile phase, keeps their stamp). Without them the plugin skips
# ("No sources found") and the classes of that compile stay in target/classes. When Kotlin compiles, javac compiles
# all again too (its Java calls Kotlin): it forgets its list of inputs.
set -euo pipefail
BASE=${1:?basedir}; OUT=${2:?builddir}; K=$OUT/kotlin-src
if [ "${3:-}" = done ]; then
  if [ -f "$OUT/kotlin-inputs.now" ]; then mv "$OUT/kotlin-inputs.now" "$OUT/kotlin-inputs.stamp"; fi
  exit 0
fi
now=$({ cat "$0" "$BASE"/pom.xml "$BASE"/app/pom.xml "$BASE"/android-libs/pom.xml "$BASE"/stubs/pom.xml
  find -L "$OUT/selected-src" "$OUT/generated-sources/r" "$BASE/android-libs/target/classes" "$BASE/stubs/target/classes" \
    "$BASE/src/main/res" -type f \( -path "$BASE/src/main/res/layout*" -o ! -path "$BASE/src/main/res/*" \) \
    -printf '%p %s %T@\n' | sort; } | md5sum)
rm -rf "$K" "$OUT/kotlin-inputs.now"; mkdir -p "$K"
if [ -d "$OUT/classes" ] && [ "$(cat "$OUT/kotlin-inputs.stamp" 2>/dev/null)" = "$now" ]; then
  echo "kotlin-inputs: unchanged since the last compile, the Kotlin compile is skipped"
else
  rm -f "$OUT/kotlin-inputs.stamp"; echo "$now" > "$OUT/kotlin-inputs.now"
  ln -s "$OUT/selected-src" "$K/selected-src"; ln -s "$OUT/generated-sources/r" "$K/r"
  rm -f "$OUT"/maven-status/maven-compiler-plugin/compile/java-compile/inputFiles.lst
  echo "kotlin-inputs: inputs changed, Kotlin compiles"
fi
