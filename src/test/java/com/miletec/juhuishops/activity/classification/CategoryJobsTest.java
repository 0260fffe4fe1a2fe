/*
 * Drives the shop admin's category tab through Robolectric against the StandInServer rule. It
 * first reads the three-level tree the tab loads, then adds one category at each level through the
 * picker screen, and finally reloads the tree to check the additions. tree opens the tab and waits
 * for its adapter; children and getChildNames read the second and third levels. Each new category
 * is named in NewAddClassficationActivity, and the form's result is handed back to the picker by
 * hand with receiveResult. The picker's grids are then awaited at their new cell count.
 */
package com.miletec.juhuishops.activity.classification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ExpandableListView;
import android.widget.GridView;

import com.miletec.juhuishops.R;
import com.miletec.juhuishops.StandInServer;
import com.miletec.juhuishops.Ui;
import com.miletec.juhuishops.activity.shop.GoodsJobsTest;
import com.miletec.juhuishops.activity.shop.ShopAdminActivity;
import com.miletec.juhuishops.shop.adapter.ChildEntity;
import com.miletec.juhuishops.shop.adapter.ParentAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The category tree of the 分类 tab, and new categories at each of its three levels. */
@RunWith(RobolectricTestRunner.class)
public class CategoryJobsTest {
	@Rule
	public StandInServer server = new StandInServer();

	/** Opens the 分类 tab and gives its tree once loaded. */
	private static ParentAdapter tree(ShopAdminActivity admin) throws Exception {
		// Tapping the tab button makes it load. The wait below treats a null adapter as not yet
		// loaded, so the cast at the end only runs on a bound list.
		Ui.tap(admin, R.id.shop_admin_sclass);
		final ExpandableListView list = (ExpandableListView) admin.findViewById(R.id.fragment_classhop_ExpandableListView);
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getExpandableListAdapter() != null;
			}
		});
		// The cast assumes the tab binds a ParentAdapter.
		return (ParentAdapter) list.getExpandableListAdapter();
	}

	/**
	 * Names of a top-level group's second-level categories in adapter order, so assertions check
	 * order as well as content.
	 */
	private static List<String> children(ParentAdapter tree, int group) {
		List<String> names = new ArrayList<String>();
		for (ChildEntity child : tree.getGroup(group).getChilds()) {
			names.add(child.getGroupName());
		}
		return names;
	}

	/**
	 * Polls until the grid is visible, bound and holds exactly count cells. A grid that is still
	 * hidden, or still holds its old count, keeps the wait going.
	 */
	private static void waitForCells(final GridView grid, final int count) throws Exception {
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return grid.getVisibility() == android.view.View.VISIBLE && grid.getAdapter() != null
						&& grid.getAdapter().getCount() == count;
			}
		});
	}

	/**
	 * Builds the cell's view from the adapter and clicks it with the position also passed as id.
	 * This reaches the grid's item listener without needing laid-out children.
	 */
	private static void tapCell(GridView grid, int position) {
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
	}

	/** Taps the grid's last cell (add), names the new category and hands the result back. */
	private static void add(ClassiFicationToActivity picker, GridView grid, String name) throws Exception {
		// count - 1 targets the add cell; for example, a grid of three cells taps position 2.
		tapCell(grid, grid.getAdapter().getCount() - 1);
		NewAddClassficationActivity form = Ui.next(picker, NewAddClassficationActivity.class);
		Ui.type(form, R.id.newadd_classfication_edittext, name);
		// Cleared so that a toast left from an earlier add cannot satisfy the wait for this save.
		ShadowToast.reset();
		Ui.tap(form, R.id.newadd_classfication_btnOK);
		Ui.waitForToast("添加成功！");
		// Passes the form's result code and intent to the picker as if the form had returned;
		// callers then wait for the grid to grow by one.
		shadowOf(picker).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
	}

	@Test
	public void treeByParentAndNewCategoriesAtEachLevel() throws Exception {
		ShopAdminActivity admin = GoodsJobsTest.openGoods();
		// tapped twice: the second tab replaces the first before its categories come back
		admin.findViewById(R.id.shop_admin_sclass).performClick();
		ParentAdapter tree = tree(admin);
		assertEquals(2, tree.getGroupCount());
		assertEquals(Arrays.asList("水果", "饮料"), children(tree, 0));
		assertEquals(Arrays.asList("清洁", "纸品"), children(tree, 1));
		assertEquals(Arrays.asList("苹果", "香蕉"), tree.getGroup(0).getChilds().get(0).getChildNames());

		ClassiFicationToActivity picker = Ui.open(admin, R.id.manage_class_to_xinjian, ClassiFicationToActivity.class);
		assertEquals("新建分类", Ui.text(picker, R.id.classfilcation_to_fenleizhi));
		Ui.tap(picker, R.id.classfilcation_to_lay);
		GridView one = (GridView) picker.findViewById(R.id.classfilcation_to_gridview);
		// Three cells at the first level: the two categories and the add cell, which is last.
		waitForCells(one, 3);

		tapCell(one, 2);
		NewAddClassficationActivity form = Ui.next(picker, NewAddClassficationActivity.class);
		// An empty name is refused with a toast, and the form stays open for the retry below.
		Ui.tap(form, R.id.newadd_classfication_btnOK);
		assertEquals("分类名称不能为空！", ShadowToast.getTextOfLatestToast());
		Ui.type(form, R.id.newadd_classfication_edittext, "生鲜");
		Ui.tap(form, R.id.newadd_classfication_btnOK);
		Ui.waitForToast("添加成功！");
		shadowOf(picker).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		// 生鲜 takes the first grid from three cells to four.
		waitForCells(one, 4);

		// Opening a first-level category fills the second grid with its two children plus the add
		// cell.
		tapCell(one, 0);// 食品
		GridView two = (GridView) picker.findViewById(R.id.classfilcation_to_gridview2);
		waitForCells(two, 3);
		add(picker, two, "冷饮");
		waitForCells(two, 4);
		tapCell(two, 0);// 水果
		GridView three = (GridView) picker.findViewById(R.id.classfilcation_to_gridview3);
		waitForCells(three, 3);
		add(picker, three, "梨");
		waitForCells(three, 4);

		// Tapping the tab again reloads the tree. New entries are expected at the end of their
		// level: 生鲜 as the third group, 冷饮 after 饮料, and 梨 after 香蕉.
		tree = tree(admin);
		assertEquals("生鲜", tree.getGroup(2).getGroupName());
		assertEquals(Arrays.asList("水果", "饮料", "冷饮"), children(tree, 0));
		assertEquals(Arrays.asList("苹果", "香蕉", "梨"), tree.getGroup(0).getChilds().get(0).getChildNames());
	}
}
