// Stand-in for the reviews SDK's mobile-app analytics fields: a small replacement, written from this app's callers.
package com.valdelio.bvandroidsdk;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The keys every analytics event of the app carries. Only the committed {@code ImpressionSchema}
 * names this type; nothing in the app builds one.
 */
class MagpieMobileAppPartialSchema {

    final Map<String, Object> dataMap = new LinkedHashMap<>();
}
