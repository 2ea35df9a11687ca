package com.obdania.bee;

import android.content.ContentResolver;
import android.content.UriPermission;
import java.util.Collections;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;

/** Host part: Robolectric has no UriGrantsManager service; answer as a device with no persisted grants. */
@Implements(ContentResolver.class)
public class HostShadows extends ShadowContentResolver {
    @Implementation
    protected List<UriPermission> getOutgoingPersistedUriPermissions() {
        return Collections.emptyList();
    }
}
