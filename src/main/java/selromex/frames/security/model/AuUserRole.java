package selromex.frames.security.model;

/**
 * 用户角色关系实体
 */
public class AuUserRole extends AuUserRoleKey {

}
