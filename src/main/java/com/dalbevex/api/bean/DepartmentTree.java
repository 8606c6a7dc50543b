/*
 * Models a department hierarchy as a root with an id, a name and a list of ChildEntity nodes, each
 * of which may hold its own children. Nodes point upward only through PId. insertJuniorNode walks
 * depth-first to attach a node under the first node whose Id equals that PId, and DeleteDepartment
 * walks the same way to cut out a whole subtree by Id. The root type has neither method, so
 * callers start these walks from a ChildEntity.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// 部门树：根部门，Child 为下级部门
public class DepartmentTree implements Serializable {
	private static final long serialVersionUID = -5120476933092771530L;
	private String Id;
	private String Name;
	private List<ChildEntity> Child;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public List<ChildEntity> getChild() {
		return Child;
	}

	public void setChild(List<ChildEntity> child) {
		Child = child;
	}

	public static class ChildEntity implements Serializable {
		private static final long serialVersionUID = 2764188735071529414L;
		private String Id;
		private String PId;
		private String Name;
		private List<ChildEntity> Child;

		// 把部门挂到 PId 所指的部门下（本部门或任一下级），找到返回 true
		public boolean insertJuniorNode(ChildEntity node) {
			if (node == null) return false;
			if (Id != null && Id.equals(node.getPId())) {
				// Child starts null and is created on the first insert, so leaf nodes carry no
				// empty list.
				if (Child == null) Child = new ArrayList<ChildEntity>();
				Child.add(node);
				return true;
			}
			if (Child != null) {
				for (ChildEntity c : Child) {
					// Stops at the first subtree that accepts the node, so with duplicate Ids only
					// the earliest match in depth-first order receives it.
					if (c.insertJuniorNode(node)) return true;
				}
			}
			return false;
		}

		// 从下级中删除 Id 为 id 的部门（含其下级），找到返回 true
		public boolean DeleteDepartment(String id) {
			// The node it is called on is never removed itself, only one of its descendants.
			if (id == null || Child == null) return false;
			for (Iterator<ChildEntity> it = Child.iterator(); it.hasNext();) {
				ChildEntity c = it.next();
				if (id.equals(c.getId())) {
					// Removing through the iterator avoids a ConcurrentModificationException, and
					// returning at once ends the loop.
					it.remove();
					return true;
				}
				if (c.DeleteDepartment(id)) return true;
			}
			return false;
		}

		public String getId() {
			return Id;
		}

		public void setId(String id) {
			Id = id;
		}

		public String getPId() {
			return PId;
		}

		public void setPId(String pId) {
			PId = pId;
		}

		public String getName() {
			return Name;
		}

		public void setName(String name) {
			Name = name;
		}

		public List<ChildEntity> getChild() {
			return Child;
		}

		public void setChild(List<ChildEntity> child) {
			Child = child;
		}
	}
}
