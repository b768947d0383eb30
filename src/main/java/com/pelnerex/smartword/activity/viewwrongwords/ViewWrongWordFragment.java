/*
 * Shows a vertical list of words from a view-model passed in through the fragment arguments.
 * newInstance stores the view-model as a Parcelable and onCreate reads it back under the same key,
 * replacing the default instance. Once the view exists, an empty word list shows the empty-data
 * view. Otherwise the list is rendered through a WordBookListAdapter.
 */
package com.pelnerex.smartword.activity.viewwrongwords;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.wordbook.WordBookListAdapter;
import com.pelnerex.smartword.base.fragment.BaseFragment;
import com.pelnerex.smartword.base.list.baselist.ItemDivider;
import com.pelnerex.smartword.widget.shadowrecyclerview.ShadowRecyclerView;

public class ViewWrongWordFragment extends BaseFragment {
  /**
   * Placeholder only; onCreate replaces it with the Parcelable from the arguments, so the fragment
   * must be built through newInstance.
   */
  private ViewWrongWordActivity.WrongWordActivityVM vm = new ViewWrongWordActivity.WrongWordActivityVM();
  private WordBookListAdapter adapter;

  @BindView(R.id.recycler_view)
  ShadowRecyclerView recyclerView;


  public static Fragment newInstance(ViewWrongWordActivity.WrongWordActivityVM vm) {
    ViewWrongWordFragment fragment = new ViewWrongWordFragment();
    Bundle bundle = new Bundle();
    // The key must match the one read in onCreate, or getParcelable returns null and the later
    // getWordList() call fails.
    bundle.putParcelable("WrongWordActivityVM", vm);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.vm = getArguments().getParcelable("WrongWordActivityVM");
  }

  @Override
  protected void onCreateViewCallback(View rootView, Bundle savedInstanceState) {
    ButterKnife.bind(this, rootView);

    // When the list is empty, no layout manager or adapter is set on the recycler view at all.
    if (vm.getWordList().isEmpty()) {
      vHelper.showEmptyDataView();
    } else {
      vHelper.showHaveDataView();
      renderWordList();
    }
  }

  private void renderWordList() {
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(linearLayoutManager);
    // Both inset arguments use the same horizontal margin resource, so dividers are inset equally
    // on left and right.
    recyclerView.addItemDecoration(new ItemDivider(getActivity(), false, R.color.global_divider_color, R.color.c4_1, R.dimen.global_margin_horizontal, R.dimen.global_margin_horizontal));

    adapter = new WordBookListAdapter();
    // The second setData argument is true only when fromType equals 1; any other value, including
    // 0, passes false.
    adapter.setData(vm.getWordList(), vm.fromType == 1);
    recyclerView.setAdapter(adapter);
  }

  @Override
  protected int getContentView() {
    return R.layout.fragment_view_wrongword;
  }
}
