/*
 * UI-thread step after FileTransferStatisticsLoader. It swaps the loading view for the content,
 * builds the pie chart from the slices the loader appended, and writes each size label into its
 * text view. It reads only fields the loader already filled in the activity.
 */
package com.lantazo.filetransfer;

import android.view.View;

import com.lantazo.filetransfer.chartview.PieChartData;

class StatisticsUiUpdater implements Runnable
{
	final  FileTransferStatisticsLoader statisticsTask;

	StatisticsUiUpdater(FileTransferStatisticsLoader statisticsTask)
	{
		this.statisticsTask = statisticsTask;
	}


	@Override public void run()
	{
		statisticsTask.activity.containerView.setVisibility(View.VISIBLE);
		statisticsTask.activity.loaderView.setVisibility(View.GONE);
		// The chart puts labels on every slice, inside the slices, with no gap between them, and a
		// centre hole shows "Total Size" above the activity's totalStorage text.
		statisticsTask.activity.chartData = new PieChartData(statisticsTask.activity.slices);
		statisticsTask.activity.chartData.setHasLabels(true);
		statisticsTask.activity.chartData.setHasLabelsOnlyForSelected(false);
		statisticsTask.activity.chartData.setHasLabelsOutside(false);
		statisticsTask.activity.chartData.setHasCenterCircle(true);
		statisticsTask.activity.chartData.setSlicesSpacing(0);
		statisticsTask.activity.chartData.setCenterText1("Total Size");
		statisticsTask.activity.chartData.setCenterText2(statisticsTask.activity.totalStorage);
		statisticsTask.activity.chartView.setPieChartData(statisticsTask.activity.chartData);

		// Each label gets a category prefix; photos use "Photo" although their folder is named
		// "Photos".
		statisticsTask.activity.appsSizeText.setText("Apps: " + statisticsTask.activity.appsSizeLabel);
		statisticsTask.activity.freeSpaceSizeText.setText("Free Space: " + statisticsTask.activity.freeSpaceLabel);
		statisticsTask.activity.fileSizeText.setText("Files: " + statisticsTask.activity.fileSizeLabel);
		statisticsTask.activity.othersSizeText.setText("Others: " + statisticsTask.activity.othersSizeLabel);
		statisticsTask.activity.videoSizeText.setText("Video: " + statisticsTask.activity.videoSizeLabel);
		statisticsTask.activity.audioSizeText.setText("Audio: " + statisticsTask.activity.audioSizeLabel);
		statisticsTask.activity.photoSizeText.setText("Photo: " + statisticsTask.activity.photoSizeLabel);

	}

}
