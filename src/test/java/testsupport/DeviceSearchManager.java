package testsupport;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.util.Xml;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSearchManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import org.xmlpull.v1.XmlPullParser;

/**
 * SearchManager as a device has it: an activity's searchable configuration is the XML its manifest
 * names under "android.app.searchable", none where it names none (Robolectric's SearchManager knows
 * none). Use with {@code @Config(shadows = DeviceSearchManager.class)}.
 */
@Implements(SearchManager.class)
public class DeviceSearchManager extends ShadowSearchManager {

    @Implementation
    @Override
    protected SearchableInfo getSearchableInfo(ComponentName component) {
        Context app = RuntimeEnvironment.getApplication();
        try {
            Bundle meta = app.getPackageManager().getActivityInfo(component, PackageManager.GET_META_DATA).metaData;
            int xml = meta == null ? 0 : meta.getInt("android.app.searchable");
            if (xml == 0) return null; // an activity that names no searchable has none
            XmlResourceParser parser = app.getResources().getXml(xml);
            while (parser.next() != XmlPullParser.START_TAG) {
                // to the <searchable> element
            }
            return ReflectionHelpers.callConstructor(SearchableInfo.class,
                    ClassParameter.from(Context.class, app),
                    ClassParameter.from(android.util.AttributeSet.class, Xml.asAttributeSet(parser)),
                    ClassParameter.from(ComponentName.class, component));
        } catch (Exception e) {
            throw new IllegalStateException("no searchable for " + component, e);
        }
    }
}
