/*
 * Links this module's data binding layouts to their binding classes and translates between layout
 * tags, layout resource ids and property names. getDataBinder turns an R.layout id into a local
 * number from 1 to 12 through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag
 * against that layout's expected "layout/<name>_0" string and builds the matching binding.
 * getLayoutId goes the other way, from tag to resource id, via InnerLayoutIdLookup, and
 * convertBrIdToString turns BR ids into names via InnerBrLookup. collectDependencies adds the base
 * adapters mapper alongside this one.
 */
package com.obdania.bee;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.obdania.bee.databinding.FragmentSportCaloriiBindingImpl;
import com.obdania.bee.databinding.FragmentSportHeartRateBindingImpl;
import com.obdania.bee.databinding.FragmentSportSleepBindingImpl;
import com.obdania.bee.databinding.FragmentSportStepBindingImpl;
import com.obdania.bee.databinding.FragmentSportTargetBindingImpl;
import com.obdania.bee.databinding.FragmentStatisticsHeartRateDetailBindingImpl;
import com.obdania.bee.databinding.FragmentStatisticsSleepDetailBindingImpl;
import com.obdania.bee.databinding.ItemSleepDetailBindingImpl;
import com.obdania.bee.databinding.SleepCycleItemBindingImpl;
import com.obdania.bee.databinding.SportRankItemBindingImpl;
import com.obdania.bee.databinding.SportRankItemTopBindingImpl;
import com.obdania.bee.databinding.WidgetTopselectorItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1 because SparseIntArray.get returns 0 for an unknown key, and
   * getDataBinder treats 0 as not one of this module's layouts.
   */
  private static final int LAYOUT_FRAGMENTSPORTCALORII = 1;

  private static final int LAYOUT_FRAGMENTSPORTHEARTRATE = 2;

  private static final int LAYOUT_FRAGMENTSPORTSLEEP = 3;

  private static final int LAYOUT_FRAGMENTSPORTSTEP = 4;

  private static final int LAYOUT_FRAGMENTSPORTTARGET = 5;

  private static final int LAYOUT_FRAGMENTSTATISTICSHEARTRATEDETAIL = 6;

  private static final int LAYOUT_FRAGMENTSTATISTICSSLEEPDETAIL = 7;

  private static final int LAYOUT_ITEMSLEEPDETAIL = 8;

  private static final int LAYOUT_SLEEPCYCLEITEM = 9;

  private static final int LAYOUT_SPORTRANKITEM = 10;

  private static final int LAYOUT_SPORTRANKITEMTOP = 11;

  private static final int LAYOUT_WIDGETTOPSELECTORITEM = 12;

  /**
   * Maps each R.layout id to its local number; the static block below fills it once with all 12
   * layouts, matching the initial capacity.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sport_calorii, LAYOUT_FRAGMENTSPORTCALORII);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sport_heart_rate, LAYOUT_FRAGMENTSPORTHEARTRATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sport_sleep, LAYOUT_FRAGMENTSPORTSLEEP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sport_step, LAYOUT_FRAGMENTSPORTSTEP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sport_target, LAYOUT_FRAGMENTSPORTTARGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_statistics_heart_rate_detail, LAYOUT_FRAGMENTSTATISTICSHEARTRATEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_statistics_sleep_detail, LAYOUT_FRAGMENTSTATISTICSSLEEPDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sleep_detail, LAYOUT_ITEMSLEEPDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sleep_cycle_item, LAYOUT_SLEEPCYCLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sport_rank_item, LAYOUT_SPORTRANKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sport_rank_item_top, LAYOUT_SPORTRANKITEMTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_topselector_item, LAYOUT_WIDGETTOPSELECTORITEM);
  }

  /**
   * Example: R.layout.sport_rank_item maps to 10, so the view's tag must equal
   * "layout/sport_rank_item_0" to get a SportRankItemBindingImpl. A known layout with any other
   * tag throws IllegalArgumentException, and a layout id not in the table returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag cannot be matched to a binding, so this fails
      // before the switch is reached.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTSPORTCALORII: {
          if ("layout/fragment_sport_calorii_0".equals(tag)) {
            return new FragmentSportCaloriiBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sport_calorii is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSPORTHEARTRATE: {
          if ("layout/fragment_sport_heart_rate_0".equals(tag)) {
            return new FragmentSportHeartRateBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sport_heart_rate is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSPORTSLEEP: {
          if ("layout/fragment_sport_sleep_0".equals(tag)) {
            return new FragmentSportSleepBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sport_sleep is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSPORTSTEP: {
          if ("layout/fragment_sport_step_0".equals(tag)) {
            return new FragmentSportStepBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sport_step is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSPORTTARGET: {
          if ("layout/fragment_sport_target_0".equals(tag)) {
            return new FragmentSportTargetBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sport_target is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTATISTICSHEARTRATEDETAIL: {
          if ("layout/fragment_statistics_heart_rate_detail_0".equals(tag)) {
            return new FragmentStatisticsHeartRateDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_statistics_heart_rate_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTATISTICSSLEEPDETAIL: {
          if ("layout/fragment_statistics_sleep_detail_0".equals(tag)) {
            return new FragmentStatisticsSleepDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_statistics_sleep_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSLEEPDETAIL: {
          if ("layout/item_sleep_detail_0".equals(tag)) {
            return new ItemSleepDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_sleep_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_SLEEPCYCLEITEM: {
          if ("layout/sleep_cycle_item_0".equals(tag)) {
            return new SleepCycleItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for sleep_cycle_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SPORTRANKITEM: {
          if ("layout/sport_rank_item_0".equals(tag)) {
            return new SportRankItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for sport_rank_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SPORTRANKITEMTOP: {
          if ("layout/sport_rank_item_top_0".equals(tag)) {
            return new SportRankItemTopBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for sport_rank_item_top is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETTOPSELECTORITEM: {
          if ("layout/widget_topselector_item_0".equals(tag)) {
            return new WidgetTopselectorItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for widget_topselector_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Multi-root overload: null or empty views return null, and for a known layout only views[0]
   * must carry a tag. None of this module's layouts has a case here, so a tagged known layout also
   * ends in null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Example: "layout/item_sleep_detail_0" gives R.layout.item_sleep_detail; a null or unknown tag
   * gives 0, the same no-layout value used by getDataBinder.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    final Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Example: 13 gives "value", matching BR.value; ids absent from InnerBrLookup give null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the base adapters mapper as the only dependency; the list is sized 1 for that single
   * entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder, so the tag map is built only when getLayoutId first touches it, not when the
   * outer class loads. Its keys are the same tag strings that getDataBinder checks.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      sKeys.put("layout/fragment_sport_calorii_0", com.obdania.bee.R.layout.fragment_sport_calorii);
      sKeys.put("layout/fragment_sport_heart_rate_0", com.obdania.bee.R.layout.fragment_sport_heart_rate);
      sKeys.put("layout/fragment_sport_sleep_0", com.obdania.bee.R.layout.fragment_sport_sleep);
      sKeys.put("layout/fragment_sport_step_0", com.obdania.bee.R.layout.fragment_sport_step);
      sKeys.put("layout/fragment_sport_target_0", com.obdania.bee.R.layout.fragment_sport_target);
      sKeys.put("layout/fragment_statistics_heart_rate_detail_0", com.obdania.bee.R.layout.fragment_statistics_heart_rate_detail);
      sKeys.put("layout/fragment_statistics_sleep_detail_0", com.obdania.bee.R.layout.fragment_statistics_sleep_detail);
      sKeys.put("layout/item_sleep_detail_0", com.obdania.bee.R.layout.item_sleep_detail);
      sKeys.put("layout/sleep_cycle_item_0", com.obdania.bee.R.layout.sleep_cycle_item);
      sKeys.put("layout/sport_rank_item_0", com.obdania.bee.R.layout.sport_rank_item);
      sKeys.put("layout/sport_rank_item_top_0", com.obdania.bee.R.layout.sport_rank_item_top);
      sKeys.put("layout/widget_topselector_item_0", com.obdania.bee.R.layout.widget_topselector_item);
    }
  }

  /**
   * Mirrors BR's constants as id-to-name pairs, 27 entries from 0 to 26. A property added to BR
   * needs its entry here too, or convertBrIdToString returns null for it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(28);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "daysData");
      sKeys.put(2, "date");
      sKeys.put(3, "recording");
      sKeys.put(4, "heartRateRangeDesc");
      sKeys.put(5, "type");
      sKeys.put(6, "rankData");
      sKeys.put(7, "customId");
      sKeys.put(8, "cycleListItem");
      sKeys.put(9, "todayNotWearMinute");
      sKeys.put(10, "today");
      sKeys.put(11, "rank");
      sKeys.put(12, "baseCalories");
      sKeys.put(13, "value");
      sKeys.put(14, "defaultDesc");
      sKeys.put(15, "rankItem");
      sKeys.put(16, "item");
      sKeys.put(17, "todayData");
      sKeys.put(18, "target");
      sKeys.put(19, "sleepresponse");
      sKeys.put(20, "unit");
      sKeys.put(21, "rankId");
      sKeys.put(22, "response");
      sKeys.put(23, "targetDataItem");
      sKeys.put(24, "targetDesc");
      sKeys.put(25, "onPraise");
      sKeys.put(26, "fabulous");
    }
  }
}
