package com.software.instance.updatenew.main.home

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.software.instance.updatenew.R
import com.software.instance.updatenew.app.SoftwareUpdaterApp
import com.software.instance.updatenew.base.BaseFragment
import com.software.instance.updatenew.databinding.FragmentHomeBinding
import com.software.instance.updatenew.utils.AppUtil
import com.software.instance.updatenew.viewModels.AppDetailViewModel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Lists app update results from AppDetailViewModel. viewAnimator child 0 shows the list, child 1
 * the empty or error layout, and child 2 is shown while results are pending.
 */
class HomeFragment : BaseFragment(), UpdateAppAdapter.HomeClickListener {

    lateinit var adapter: UpdateAppAdapter
    lateinit var binding: FragmentHomeBinding
    private var lastObservedUpdateItem: UpdateItem? = null



    override fun onCreateView( inflater: LayoutInflater,container: ViewGroup?, savedInstanceState: Bundle? ): View {
        binding = FragmentHomeBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //show the third child view
        binding.viewAnimator.setDisplayedChild(2)
        adapter = UpdateAppAdapter(requireContext())
        binding.rvApps.adapter= adapter

        //initialize the click listener and other things
        adapter.setClickListener(this)
        initView()
        binding.imgRefresh.setOnClickListener {
            adapter.dataList.clear()
            adapter.dataList = ArrayList()
            adapter.notifyDataSetChanged()
            binding.viewAnimator.displayedChild=2
            initView()
        }

        binding.imgSort.setOnClickListener {
            adapter.setSortedList()
        }

        binding.noDataLayout.retryButton.setOnClickListener {
            adapter.dataList.clear()
            adapter.dataList = ArrayList()
            adapter.notifyDataSetChanged()
            //show the third child view
            binding.viewAnimator.displayedChild=2
            // The reload starts 1000 ms after the tap, on the main thread, unless the view is
            // destroyed first.
            viewLifecycleOwner.lifecycleScope.launch {
                delay(1000)
                initView()
            }
        }
    }

    private fun initView(){
        val appsList = DataManager.getInstance()!!.getAppsCustom(requireContext(), 1) //apps list
        //view model holding the app details and update results
        val viewModel by viewModels<AppDetailViewModel> {
            AppDetailViewModel.Factory(
                SoftwareUpdaterApp.softwareUpdaterApp,
                SoftwareUpdaterApp.softwareUpdaterApp.repository
            )
        }

        //check initial apps list by data manager for empty
        if(appsList.isEmpty()){
            //take the second empty layout child
            binding.viewAnimator.displayedChild=1
        }

        // The installed apps are counted before the first answer, which "Complete" is checked against.
        val counting = viewModel.insertDataDownload(requireContext(),1)
        //request update info for each app in the background
        GlobalScope.launch{
            // Names and answers from an earlier run are cleared before new requests start.
            viewModel.appNameList.clear()
            viewModel.pmAppName = ""
            viewModel.count = 0
            counting.join()
            for (app in appsList) {
                // This runs off the main thread, and the check skips requests once the fragment
                // has no context, since requireActivity would throw.
                if (context != null) {
                    viewModel.requestUpdateInfo(requireActivity(), app.mPackageName,app)
                    Log.e("####$", "---size----"+viewModel.appNameList.size)
                }
            }
        }

        Log.e("####$", "---size---new-----1-"+viewModel.appNameList.size)
        viewModel.getDataDownload()
        Log.e("####$", "---size---new-"+viewModel.appNameList.size)

        // The activity is the lifecycle owner, and each initView call registers one more observer
        // on the same data.
        viewModel.updatedatamodel.observe(requireActivity()) { data ->
            Log.e("####$", "---size----$data")
            // mAppName doubles as a status: "error", "No Data" and "Complete" are signals, and any
            // other name is a real app. For "error", mPackageName carries the message text, and a
            // failed hostname lookup shows retry instead of the message.
            if (data.mAppName=="error"){
                //take the second empty layout child
                binding.viewAnimator.displayedChild=1
                if (data.mPackageName.contains("No address associated with hostname")) {
                    binding.noDataLayout.messageText.visibility = View.GONE
                    binding.noDataLayout.retryLayout.visibility = View.VISIBLE
                    Toast.makeText(requireContext(), getString(R.string.internet_not_available_toast),
                        Toast.LENGTH_LONG).show()
                }
            }else if (data.mAppName == "No Data"){
                //take the second empty layout child
                binding.viewAnimator.displayedChild=1
                binding.noDataLayout.messageText.visibility = View.VISIBLE
                binding.noDataLayout.retryLayout.visibility = View.GONE
            }else if (data.mAppName == "Complete"){
                // Check if Recycler Data is empty or not
                if (adapter.getList().isEmpty()) {
                    //take the second empty layout child
                    binding.viewAnimator.displayedChild=1
                    // "Complete" shows the empty layout only when no app item arrived.
                    binding.noDataLayout.messageText.visibility = View.VISIBLE
                    binding.noDataLayout.retryLayout.visibility = View.GONE
                }
            }else if (data != null && data != lastObservedUpdateItem) {
                //take the first view child
                lastObservedUpdateItem = data
                // An item equal to the last one added is skipped, so a value delivered again to an
                // observer is not listed twice.
                binding.viewAnimator.displayedChild=0
                //add the data
                adapter.addItem(data)
                Log.e("ITEEMMM", data.mAppName)
                binding.txtAppCount.text = String.format(resources.getString(R.string.apps), adapter.itemCount.toString())
            }
        }
        // Items of an earlier run are no longer listed, so the next run's first item is not skipped.
        lastObservedUpdateItem = null
    }


    override fun onItemClick(item: UpdateItem) {
        AppUtil.openPlayStore(requireContext(),item.mPackageName)
    }
}
