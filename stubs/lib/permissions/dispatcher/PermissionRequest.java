// Stand-in for PermissionsDispatcher's runtime library (not served by any registry): a permission request to go on with.
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();
}
