package selromex.frames.security.model;

/**
 * 用户部门关系实体
 */
public class AuUserOrg extends AuUserOrgKey {

}
