/*
 * Activity with a header and a two-button radio group that switches one container between two
 * fragments. Checking a button calls showFragment, which in a single transaction hides every
 * fragment already created and then shows the chosen one, or adds it under its tag the first time
 * it is needed. The fragment fields are shared by showFragment and hideFragments, and they begin
 * from whatever the fragment manager already holds under those tags.
 */
package net.torvero.app.ui;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.widget.RadioGroup;

import cn.garrotro.miao.R;

import net.velsaro.app.widget.HeaderView;

public class MyRegistering extends BaseFragmentActivity implements
	HeaderView.OnHeaderViewListener {

	  private HeaderView headerView;
	  private FragmentManager fragmentManager;
	  private RadioGroup radioGroup;
	  private NoClinicalVisitFragment noClinicalVisitFragment;
	  private ClinicalVisitedFragment clinicalVisitedFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_my_registration);
	// Must run before initViews, because the check call at the end of initViews can fire the
	// listener, which uses fragmentManager and the fragment fields.
	initFragmentManager();
	initViews();
    }
    
    private void initFragmentManager() { 
	fragmentManager = this.getSupportFragmentManager(); 
	// After the activity is recreated, the manager may already hold fragments under these tags;
	// reusing them keeps showFragment from adding a second copy.
	noClinicalVisitFragment = (NoClinicalVisitFragment) fragmentManager.findFragmentByTag("noClinicalVisit");
	clinicalVisitedFragment = (ClinicalVisitedFragment) fragmentManager.findFragmentByTag("clinicalVisited");
    }
    
    private void initViews() {
	headerView = (HeaderView) findViewById(R.id.headview);
	headerView.setTitleText("我的挂号");
	headerView.setHeaderViewListener(this);
	
	radioGroup = (RadioGroup) findViewById(R.id.myregistering_radiogroup);
	radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
	    @Override
	    public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		    case R.id.myregistering_rb_no:
			showFragment(1);
			break;
		    
		    case R.id.myregistering_rb_yes:
			showFragment(2);
			break;
		
		    default:
			break;
		}
	    }
	});
	
	// When this changes the selection, the listener shows the first fragment as the screen opens.
	radioGroup.check(R.id.myregistering_rb_no);
    }

	@Override
	public void onMenuClick() {
		
	}

	@Override
	public void onReturnClick() {
		this.finish();
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	}

	/**
	 * 根据传入的参数来显示对应的Fragment.
	 */
	public void showFragment(int index) {
	    // Hiding everything first leaves at most one fragment visible after the commit; an index
	    // other than 1 or 2 leaves both hidden.
	    FragmentTransaction transaction = fragmentManager.beginTransaction();  
	    hideFragments(transaction);
	    switch (index) {  
		case 1: 
		    if (noClinicalVisitFragment != null) {  
			transaction.show(noClinicalVisitFragment);  
		    } else {  
			noClinicalVisitFragment = new NoClinicalVisitFragment();  
			transaction.add(R.id.myregistering_content, noClinicalVisitFragment, "noClinicalVisit");  
		    }  
		    break;
		    
		case 2:  
		    if (clinicalVisitedFragment != null) {  
			transaction.show(clinicalVisitedFragment);  
		    } else {  
		    	clinicalVisitedFragment = new ClinicalVisitedFragment();  
			transaction.add(R.id.myregistering_content, clinicalVisitedFragment, "clinicalVisited");  
		    }  
		    break;
	    }

	    transaction.commit();   
	}
	
	/** 
	 * 将所有的Fragment都置为隐藏状态。 
	 *  
	 * @param transaction
	 *            用于对Fragment执行操作的事务 
	 */  
	public void hideFragments(FragmentTransaction transaction) {   
	    // Each null check skips a fragment that has not been created yet, so it is safe to call
	    // before either button has been chosen.
	    if (noClinicalVisitFragment != null) {  
		transaction.hide(noClinicalVisitFragment);  
	    }

	    if (clinicalVisitedFragment != null) {  
		transaction.hide(clinicalVisitedFragment);  
	    }
	}
}
