/*
 * Computes storage figures for the statistics screen, then posts StatisticsUiUpdater to the UI
 * thread. It writes a readable size label into the activity for each transfer folder (Files,
 * Audio, Video, Apps, Photos), for "others" and for free space. It also appends seven pie slices
 * to the activity's slice list. The activity's fields are the shared state, and the UI step reads
 * them only after all are set.
 */
package com.lantazo.filetransfer;

import com.lantazo.filetransfer.chartview.ChartColors;
import com.lantazo.filetransfer.chartview.PieSlice;
import com.lantazo.filetransfer.utils.FileSizeCalculator;

class FileTransferStatisticsLoader implements Runnable
{
	final  FileTransferStatisticsActivity activity;

	FileTransferStatisticsLoader(FileTransferStatisticsActivity activity)
	{
		this.activity = activity;
	}


	@Override public void run()
	{

		// Each folder path is the external storage root, then the iTransfer directory, then the
		// category name.
		activity.fileSizeLabel = FileSizeCalculator.getSpecificFileSize(activity.externalStoragePath + FileTransferHelper.ITRANSFER_DIRECTORY + "Files");
		activity.audioSizeLabel = FileSizeCalculator.getSpecificFileSize(activity.externalStoragePath + FileTransferHelper.ITRANSFER_DIRECTORY + "Audio");
		activity.videoSizeLabel = FileSizeCalculator.getSpecificFileSize(activity.externalStoragePath + FileTransferHelper.ITRANSFER_DIRECTORY + "Video");
		activity.appsSizeLabel = FileSizeCalculator.getSpecificFileSize(activity.externalStoragePath + FileTransferHelper.ITRANSFER_DIRECTORY + "Apps");
		activity.photoSizeLabel = FileSizeCalculator.getSpecificFileSize(activity.externalStoragePath + FileTransferHelper.ITRANSFER_DIRECTORY + "Photos");
		activity.othersSizeLabel = FileSizeCalculator.getOthersSize();
		activity.freeSpaceLabel = FileSizeCalculator.getTotalFreeSpace();

		// A category whose share is exactly zero still gets a slice of weight 1.0 in its color, so
		// every category keeps a slice in the chart.
		if (FileSizeCalculator.getFileSizePercentage(activity.externalStoragePath + FileTransferHelper.ITRANSFER_DIRECTORY + "Files") != 0d) {
			PieSlice slice = new PieSlice(FileSizeCalculator.getFileSizePercentage(activity.externalStoragePath + FileTransferHelper.ITRANSFER_DIRECTORY + "Files"), ChartColors.pickColor(0));
			// Slices are appended and never cleared here, so the list must start empty for the
			// chart to hold exactly seven. Their order ties them to color indices 0 to 6.
			activity.slices.add(slice);
		} else {
			PieSlice slice = new PieSlice(1.0, ChartColors.pickColor(0));
			activity.slices.add(slice);
		}

		if (FileSizeCalculator.getFileSizePercentage(activity.externalStoragePath + FileTransferHelper.ITRANSFER_DIRECTORY + "Audio") != 0d) {
			PieSlice slice = new PieSlice(FileSizeCalculator.getFileSizePercentage(activity.externalStoragePath + FileTransferHelper.ITRANSFER_DIRECTORY + "Audio"), ChartColors.pickColor(1));
			activity.slices.add(slice);
		} else {
			PieSlice slice = new PieSlice(1.0, ChartColors.pickColor(1));
			activity.slices.add(slice);
		}

		if (FileSizeCalculator.getFileSizePercentage(activity.externalStoragePath + FileTransferHelper.ITRANSFER_DIRECTORY + "Video") != 0d) {
			PieSlice slice = new PieSlice(FileSizeCalculator.getFileSizePercentage(activity.externalStoragePath + FileTransferHelper.ITRANSFER_DIRECTORY + "Video"), ChartColors.pickColor(2));
			activity.slices.add(slice);
		} else {
			PieSlice slice = new PieSlice(1.0, ChartColors.pickColor(2));
			activity.slices.add(slice);
		}

		if (FileSizeCalculator.getFileSizePercentage(activity.externalStoragePath + FileTransferHelper.ITRANSFER_DIRECTORY + "Apps") != 0d) {
			PieSlice slice = new PieSlice(FileSizeCalculator.getFileSizePercentage(activity.externalStoragePath + FileTransferHelper.ITRANSFER_DIRECTORY + "Apps"), ChartColors.pickColor(3));
			activity.slices.add(slice);
		} else {
			PieSlice slice = new PieSlice(1.0, ChartColors.pickColor(3));
			activity.slices.add(slice);
		}

		if (FileSizeCalculator.getOtherFileSizePercentage() != 0d) {
			PieSlice slice = new PieSlice(FileSizeCalculator.getOtherFileSizePercentage(), ChartColors.pickColor(4));
			activity.slices.add(slice);
		} else {
			PieSlice slice = new PieSlice(1.0, ChartColors.pickColor(4));
			activity.slices.add(slice);
		}

		// Free space has no 1.0 fallback: its slice uses whatever percentage the calculator
		// returns, zero included.
		PieSlice sliceTotal = new PieSlice(FileSizeCalculator.getFreeSpaceSizePercentage(), ChartColors.pickColor(5));
		activity.slices.add(sliceTotal);

		// Photos come last, after free space, with color index 6, so their slice follows the
		// free-space slice in the list.
		if (FileSizeCalculator.getFileSizePercentage(activity.externalStoragePath + FileTransferHelper.ITRANSFER_DIRECTORY + "Photos") != 0d) {
			PieSlice photoSlice = new PieSlice(FileSizeCalculator.getFileSizePercentage(activity.externalStoragePath + FileTransferHelper.ITRANSFER_DIRECTORY + "Photos"), ChartColors.pickColor(6));
			activity.slices.add(photoSlice);
		} else {
			PieSlice photoSlice = new PieSlice(1.0, ChartColors.pickColor(6));
			activity.slices.add(photoSlice);
		}



		// The chart and labels are built on the UI thread only after every field above is set.
		activity.runOnUiThread(new StatisticsUiUpdater(this));

	}

}
