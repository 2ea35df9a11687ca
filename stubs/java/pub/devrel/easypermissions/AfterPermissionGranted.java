// Stand-in for EasyPermissions, support-library flavour (pub.devrel.easypermissions; the served 3.0.0 is androidx): marks a method to run once all the permissions of a request are granted.
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    int value();
}
