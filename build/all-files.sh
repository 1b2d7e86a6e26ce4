#!/usr/bin/env bash
# Compiles every file of src/main/java (the exclusion list ignored) and prints the compile errors and their count.
# kotlinc runs first; javac's errors show once the Kotlin side compiles.
# Usage: build/all-files.sh [build dir, default target]
cd "$(dirname "$0")/.." || exit 1
t=$(realpath -m "${1:-target}"); mkdir -p "$t"
mvn -B -o -Pall -Dbuild.dir="$t" compile > "$t/all-files.log" 2>&1
grep -E '^e: |^\[ERROR\] /' "$t/all-files.log" | sed 's|file://||; s|'"$t"'/src-main/||' | sort -u > "$t/all-files-errors.txt"
cat "$t/all-files-errors.txt"
echo "errors: $(wc -l < "$t/all-files-errors.txt")"
