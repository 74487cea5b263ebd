/*
 * A composite projection that keeps its members in insertion order and joins their fragments.
 * toSqlString comma-joins every member's select fragment, while toGroupSqlString joins only the
 * grouped members and then appends the having text. Because it implements IProjection itself,
 * lists can be nested inside other lists.
 */
package selromex.frames.base.dao.ibatis.projection;

import java.util.ArrayList;
import java.util.List;

public class ProjectionList implements IProjection {
	//having 条件
	String having = null;
	List<IProjection> projectionList = new ArrayList<IProjection>();
	/**
	 * 向ProjectionList中添加一个Projection
	 * @param projection
	 * @return
	 */
	public ProjectionList add(IProjection projection){
		projectionList.add(projection);
		return this;
	}
	
	/**
	 * 设置having条件
	 * @param having
	 * @return
	 */
	public ProjectionList having(String having){
		this.having = having;
		return this;
	}
	
	/**
	 * 获取projection集合
	 * @return
	 */
	public List<IProjection> getProjectionList(){
		return projectionList;
	}
	
	public String toSqlString() {
		StringBuffer buf = new StringBuffer();
		for(int i=0; i<getLength(); i++){
			IProjection proj = getProjection(i);
			buf.append(proj.toSqlString());
			// The separator goes only between items, so an empty list renders as "" and one item
			// has no trailing comma.
			if(i < getLength()-1){
				buf.append(", ");
			}
		}
		return buf.toString();
	}
	
	public String toGroupSqlString() {
		StringBuffer buf = new StringBuffer();
		for(int i=0; i<getLength(); i++){
			IProjection proj = getProjection(i);
			if(proj.isGrouped()){
				buf.append(proj.toGroupSqlString()).append(", ");
			}
		}
		// Strips the trailing ", " left by the loop: grouped a and b give "a, b, " and then "a,
		// b". With no grouped members the buffer stays empty.
		if(buf.length() > 2){//删除多余的逗号
			buf.setLength(buf.length() - 2);
		}
		// The having text is appended even when no member is grouped, which yields just " having
		// ..." with no group-by columns before it.
		if(having != null){
			buf.append(" having ").append(having);
		}
		return buf.toString();
	}

	public int getLength() {
		return projectionList.size();
	}
	
	public IProjection getProjection(int i){
		return projectionList.get(i);
	}

	/**
	 * True as soon as any member is grouped, so a nested list counts as grouped if any one of its
	 * own members is.
	 */
	public boolean isGrouped() {
		for(int i=0; i<getLength(); i++){
			if(getProjection(i).isGrouped()){
				return true;
			}
		}
		return false;
	}
}
