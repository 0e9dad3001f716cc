#!/usr/bin/env bash
# Moxy's processor (kapt) writes a $$PresentersBinder, $$ViewStateProvider and $$State for every
# presenter host, presenter and view. Where the tree already holds the same class (checked-in
# generated code), the checked-in copy is built and the generated twin is removed here.
set -euo pipefail
cd "$(dirname "$0")/.."
GEN=target/generated-sources/kapt/compile
[ -d $GEN ] || exit 0
declared=$(mktemp)
# "package.Class" for every class, interface or object that the compiled set and stubs declare.
find target/src-main stubs -name '*.kt' -o -name '*.java' | xargs perl -ne '
  $p = $1 if /^package\s+([\w.]+)/;
  print "$p.$1\n" while /\b(?:class|interface|object)\s+`?([\w\$]+)`?/g;
  close ARGV if eof' | sort -u > "$declared"
find $GEN -name '*.java' | while read -r f; do
  rel=${f#$GEN/}; fqn=$(echo "${rel%.java}" | tr / .)
  if grep -qxF "$fqn" "$declared"; then rm "$f"; fi
done
rm -f "$declared"
