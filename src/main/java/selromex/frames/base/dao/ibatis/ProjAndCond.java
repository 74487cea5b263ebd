package selromex.frames.base.dao.ibatis;

import selromex.frames.base.dao.ibatis.projection.IProjection;

public class ProjAndCond extends Condition {
	String sqlString;
	String groupString;
	
	public ProjAndCond(IProjection project,Condition cond){
		if(cond!=null){
			this.AddCondition(cond);
			this.connection = cond.getConnection();
		}
		if(project.toSqlString()!=null&&!project.toSqlString().equals(""))
			this.sqlString=project.toSqlString();
		else
			this.sqlString=" * ";
		this.groupString=project.toGroupSqlString();
	}

	public ProjAndCond(IProjection project){
		this(project,null);
	}
	
	public String getGroupString() {
		return groupString;
	}

	public void setGroupString(String groupString) {
		this.groupString = groupString;
	}

	public String getSqlString() {
		return sqlString;
	}

	public void setSqlString(String sqlString) {
		this.sqlString = sqlString;
	}
}
