/*
 * Mixes one background PCM stream with a list of voice PCM files into a single PCM output file,
 * placing each voice after a gap. Callers set the paths, offsets, durations and optional weights
 * through the setters, then call composeMixAudio. That method streams 512-byte blocks in four
 * phases: background alone through each offset, background and voice weighted together through the
 * voice, background alone as padding, and finally the rest of the background. Completion is
 * reported through ComposeAudioMixInterface.
 */
package com.sybelio.mix.library.video;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sybelio.mix.library.util.CommonAudioContent;
import com.sybelio.mix.library.util.CommonFileUtil;
import com.sybelio.mix.library.util.CommonMixFunction;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class CommonAudioCodecPcmMixer {
	//视频背景音文件
	private String mAudioBgFilePath;
	//原声路径
	private List<String> mAudioFilePaths;
	
	/**
	 * Gap before each voice in ms, read by index alongside mAudioFilePaths and converted to bytes
	 * with datanumberinonems.
	 */
	private List<Integer> mAudioOffSetsTimeMs;
	
	/**
	 * Duration of each voice in ms, also indexed alongside mAudioFilePaths; it decides how long a
	 * voice is mixed and padded.
	 */
	private List<Integer> mAudioDataTimeMS;
	
	private String mcomposeAudioFilePath;
	private int datanumberinonems;
	/**
	 * Applied to the background samples; the second weight is applied to the voice samples.
	 */
	private float firstAudioWeight = CommonAudioContent.DEFAULT_VOICE_BG_WEIGHT;
	private float secondAudioWeight = CommonAudioContent.DEFAULT_VOICE_WEIGHT;
	private static CommonAudioCodecPcmMixer mAudioCodecPcmMixer;
	
	/**
	 * Lazily creates one shared instance; the paths and weights set on it stay until they are
	 * overwritten.
	 */
	public static CommonAudioCodecPcmMixer getInstance(){
		if(mAudioCodecPcmMixer == null){
			mAudioCodecPcmMixer = new CommonAudioCodecPcmMixer();
		}
		return mAudioCodecPcmMixer;
	}
	
	public CommonAudioCodecPcmMixer(){
		datanumberinonems = CommonAudioContent.RecordDataNumberInOneMS;
	}
	
	public void setAudioInChannel(int channel){
		datanumberinonems = CommonAudioContent.RecordDataNumberInOneMS;
		if(channel == CommonAudioContent.DEFAULT_DOUBLE_CHANNELS){
			datanumberinonems = CommonAudioContent.RecordDataNumberInOneMS;
		}
	}
	
	public void setAudioFilePath(String bgPath,List<String> audioPaths,String outputPath){
		mAudioFilePaths = audioPaths;
		mAudioBgFilePath = bgPath;
		mcomposeAudioFilePath = outputPath;
	}
	
	public void setAudioOffSetsMs(List<Integer> audioOffSetsTimeMs){
		mAudioOffSetsTimeMs = audioOffSetsTimeMs;
	}
	
	public void setInitDataTimeMs(List<Integer> dataTimeMs){
		mAudioDataTimeMS = dataTimeMs;
	}
	
	public void setAuidoParamInfo(float firstWeight,float secondWeight){
		firstAudioWeight = firstWeight;
		secondAudioWeight = secondWeight;
	}
	
	public void composeMixAudio(boolean isBlank,final ComposeAudioMixInterface composeAudioInterface){
		System.currentTimeMillis();
		boolean peopleVoice= false;
		// 512 bytes hold 256 16-bit samples, which matches the length of shortGet.
		byte[] peopleByte = new byte[512] ,blackgroundByte = new byte[512];
		//存储获得的原始short值
		short[] shortGet = new short[256];
		//利用新的短整型数组得到结果byte数组
		byte[] bytes;
		Looper mainlooper = Looper.getMainLooper();
		Handler ma = new Handler(mainlooper);
		FileInputStream blackgroundInput = CommonFileUtil.getFileInputStreamFromFile(mAudioBgFilePath);
		FileOutputStream outputStream = CommonFileUtil.getFileOutputStreamFromFile(mcomposeAudioFilePath);
		try{
			int index=0;
			// With no voice list, the method skips straight to copying the whole background.
			if(mAudioFilePaths != null && mAudioBgFilePath.length() != 0){
				while(index<mAudioFilePaths.size()){
					boolean voiceIndex = false;
					String peopleVoicePath = mAudioFilePaths.get(index);
					int times = mAudioOffSetsTimeMs.get(index);
					// Byte length of the voice, e.g. 1000 ms * 176 = 176000 bytes at the default
					// rate.
					long voiceDataCount = mAudioDataTimeMS.get(index)*datanumberinonems;
					int offSetByte = times*datanumberinonems;
					FileInputStream fileInputStream = CommonFileUtil.getFileInputStreamFromFile(peopleVoicePath);
					// background only until the voice offset is reached
					while(peopleVoice == false && offSetByte>0){
						int r = blackgroundInput.read(peopleByte);
						int count = r/2;
						for(int i=0;i<count;i++){
							shortGet[i] = (short)(CommonMixFunction.GetShort(peopleByte[2*i], peopleByte[2*i+1], false)*firstAudioWeight);
						}
						offSetByte -= r;
						if(count > 0){
							bytes = CommonMixFunction.GetByteBuffer(shortGet, false);
							outputStream.write(bytes, 0, bytes.length);
						}
						if(offSetByte<=0 || r<=0){
							break;
						}
					}
					long readCount = 0;
					// mix voice and background
					while(voiceIndex==false && peopleVoice==false){
						int bg=fileInputStream.read(blackgroundByte);
						if(bg<0){
							voiceIndex = true;
						}
						if(bg>=0){
							readCount += bg;
						}
						// Mixing stops once the voice bytes read reach its duration plus 50 ms,
						// e.g. 176000 + 176 * 50 = 184800 bytes, or when the voice file ends.
						if(readCount>=(datanumberinonems*50+voiceDataCount)){
							voiceIndex = true;
						}
						int r = blackgroundInput.read(peopleByte);
						// If either read returned -1, mixRead is -1 and count becomes 0 because -1
						// / 2 truncates to 0, so only the longer stream's samples are filled
						// below.
						int mixRead = Math.min(r, bg);
						int maxRead = Math.max(r, bg);
						int count = mixRead/2;
						// The end of the background sets peopleVoice, which stops this loop and
						// every later one; the remaining voice files are still opened and closed
						// but not read.
						if(r <0){
							peopleVoice = true;
						}
						int i = 0;
						for (i = 0; i < count; i++) {
							shortGet[i] = CommonMixFunction.WeightShort(peopleByte[2*i], peopleByte[2*i+1],
									blackgroundByte[2*i], blackgroundByte[2*i+1],
									firstAudioWeight,secondAudioWeight,false);
						}
						if(r != bg){
							if(r>bg){
								for(i=count;i<maxRead/2;i++){
									shortGet[i] = (short)(CommonMixFunction.GetShort(peopleByte[2*i], peopleByte[2*i+1], false)*firstAudioWeight);
								}
							}else{
								for(i=count;i<maxRead/2;i++){
									shortGet[i] = (short)(CommonMixFunction.GetShort(blackgroundByte[2*i], blackgroundByte[2*i+1], false)*secondAudioWeight);
								}
							}
						}
						if(maxRead>0){
							bytes = CommonMixFunction.GetByteBuffer(shortGet,false);
							outputStream.write(bytes, 0, bytes.length);
						}
					}
					// This is negative after a full-length voice and stays large only when the
					// voice file ended early. For example, a declared 176000 bytes with only
					// 100000 in the file gives 76000, which is at least 8800, so background alone
					// fills the gap.
					long needCount = voiceDataCount - readCount;
					// background only for the rest of the voice duration
					while(peopleVoice == false && voiceIndex == true && (needCount>=(this.datanumberinonems*50))){
						int r = blackgroundInput.read(peopleByte);
						int count = r/2;
						for(int i=0;i<count;i++){
							shortGet[i] = (short)(CommonMixFunction.GetShort(peopleByte[2*i], peopleByte[2*i+1], false)*firstAudioWeight);
						}
						needCount -= r;
						if(count > 0){
							bytes = CommonMixFunction.GetByteBuffer(shortGet, false);
							outputStream.write(bytes, 0, bytes.length);
						}
						if(needCount<=0 || r<=0){
							break;
						}
					}
					if(fileInputStream != null){
						fileInputStream.close();
					}
					index++;
				}
			}
			//set rest bytes
			while(peopleVoice==false){
				int r = blackgroundInput.read(peopleByte);
				int count = r/2;
				if(r<0){
					break;
				}
				for(int i=0;i<count;i++){
					shortGet[i] = (short)(CommonMixFunction.GetShort(peopleByte[2*i], peopleByte[2*i+1], false)*firstAudioWeight);
				}
				if(count > 0){
					bytes = CommonMixFunction.GetByteBuffer(shortGet, false);
					outputStream.write(bytes, 0, bytes.length);
				}
			}
			
			try {
				outputStream.close();
				blackgroundInput.close();
			} catch (IOException e) {
				Log.e("关闭合成输入音频流异常", e.getMessage());
			}
			// Success is posted to the main looper, while the failures below are reported on the
			// calling thread.
			ma.post(new Runnable() {
				
				@Override
				public void run() {
					if(composeAudioInterface != null){
						composeAudioInterface.composeSuccess();
					}
				}
			});
		}catch(IOException e){
			e.printStackTrace();
			if(composeAudioInterface != null){
				composeAudioInterface.composeFail(e.getMessage());
			}
		}catch(Exception e){
			e.getMessage();
			if(composeAudioInterface != null){
				composeAudioInterface.composeFail(e.getMessage());
			}
		}
	}
}
