#!/bin/bash
# Packs the resources with R.java's ids into target/app.ap_, then runs the tests.
set -e
cd "$(dirname "$0")"
mvn -q dependency:build-classpath -Dmdep.outputFile=target/classpath
jars=$(tr : '\n' < target/classpath)
mkdir -p target/res/values target/test-classes
awk '/final class/ { type = $5 } / 0x/ { sub(/;/, "", $6)
    if (type == "id") print "<item type=\"id\" name=\"" $4 "\"/>"
    print "<public type=\"" type "\" name=\"" $4 "\" id=\"" $6 "\"/>" }
  BEGIN { print "<resources>" } END { print "</resources>" }' \
  src/main/java/com/ralnerex/science13479/R.java > target/res/values/public.xml
aapt package -f -M src/main/AndroidManifest.xml -S src/main/res -S target/res --auto-add-overlay \
  -I "$(grep android-all <<< "$jars")" -F target/app.ap_
# Robolectric needs the classes of androidx.test's monitor AAR
unzip -p "$(grep monitor <<< "$jars")" classes.jar | (cd target/test-classes && jar x)
mvn -q test
