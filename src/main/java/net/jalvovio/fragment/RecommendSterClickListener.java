package net.jalvovio.fragment;

/**
 * A tap on a recommended circle in MySterFragment opens the circle (its fs_id is the row's tag), as
 * a tap on one of the user's circles does.
 */
class RecommendSterClickListener extends MySterItemClickListener {

	RecommendSterClickListener(MySterFragment fragment) {
		super(fragment);
	}
}
