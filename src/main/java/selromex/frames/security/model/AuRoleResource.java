package selromex.frames.security.model;

/**
 * 角色资源实体
 */
public class AuRoleResource extends AuRoleResourceKey {

}
