package view;

import constants.Constants;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Class to play sounds in response to events.
 */
public class SoundPlayer implements Runnable
{
   private static SoundPlayer instance = null;
   private Properties properties;
   File queryDoneSound, noServersSound, playersFoundSound;
   boolean doQueryDoneSound = false;
   boolean doPlayersFoundSound = false;
   boolean doNoServersSound = false;

   /** Creates a sound player object; used for the Singleton pattern */
   private SoundPlayer(Properties properties)
   {
      // Each of the three sound properties must be set, since new File(null) throws a
      // NullPointerException.
      queryDoneSound = new File(properties.getProperty(Constants.QUERY_DONE_SOUND_FILE_KEY));
      playersFoundSound = 
         new File(properties.getProperty(Constants.PLAYERS_FOUND_SOUND_FILE_KEY));
      noServersSound = new File(properties.getProperty(Constants.NO_SERVERS_SOUND_FILE_KEY));

      this.properties = properties;
   }

   /** Singleton pattern: factory method */
   public static SoundPlayer getInstance(Properties properties)
   {
      if (instance == null)
      {
         instance = new SoundPlayer(properties);
      }
      return instance;
   }

   /** Plays the query completed sound, presumably because the query is complete */
   public void playQueryDoneSound()
   {
      // Every request starts its own thread, and that thread plays whatever flags are pending, not
      // just the one set here.
      doQueryDoneSound = true;
      new Thread(this).start();
   }

   /** Plays the players found sound, presumably because players were found */
   public void playPlayersFoundSound()
   {
      doPlayersFoundSound = true;
      new Thread(this).start();
   }

   /** Plays the no servers found sound, presumably because no servers were found */
   public void playNoServersSound()
   {
      doNoServersSound = true;
      new Thread(this).start();
   }

   /** We use this method to have the sound played in a separate thread */
   public void run()
   {
      try
      {
         File sound;

         // This loop keeps going until no flag is set, playing one sound per pass in a fixed
         // order: query done, then players found, then no servers.
         do
         {
            sound = null;

            if (doQueryDoneSound)
            {
               sound = queryDoneSound;
               doQueryDoneSound = false;
            }
            else if (doPlayersFoundSound)
            {
               sound = playersFoundSound;
               doPlayersFoundSound = false;
            }
            else if (doNoServersSound)
            {
               sound = noServersSound;
               doNoServersSound = false;
            }

            if (sound != null)
            {
               AudioInputStream audioStream = AudioSystem.getAudioInputStream(sound);
               playSound(audioStream);
               audioStream.close();
            }
         }
         while (sound != null);
      }
      catch (IOException ignore) 
      {
         ignore.printStackTrace();
      }
      catch (UnsupportedAudioFileException ignore)
      {
         ignore.printStackTrace();
      }
   }

   /** Plays the audio stream using a library Clip object */
   private void playSound(AudioInputStream audioStream)
   {
      try
      {
         AudioFormat format = audioStream.getFormat();
         // Anything not signed PCM is converted to big-endian signed PCM with sample and frame
         // sizes doubled. For example, 8-bit mono with 1-byte frames becomes 16-bit with 2-byte
         // frames.
         if (format.getEncoding() != AudioFormat.Encoding.PCM_SIGNED)
         {
            format = new AudioFormat(
               AudioFormat.Encoding.PCM_SIGNED,
               format.getSampleRate(),
               format.getSampleSizeInBits() * 2,
               format.getChannels(),
               format.getFrameSize() * 2,
               format.getFrameRate(),
               true);
            audioStream = AudioSystem.getAudioInputStream(format, audioStream);
         }

         // The buffer size is frame count times frame size. For example, 44100 frames of 4 bytes
         // gives 176400 bytes.
         DataLine.Info info = new DataLine.Info(
            Clip.class, 
            audioStream.getFormat(), 
            ((int) audioStream.getFrameLength() * format.getFrameSize()));
         Clip clip = (Clip) AudioSystem.getLine(info);
         clip.open(audioStream);
         // start() returns at once, so the thread sleeps for the clip's length before closing it.
         // For example, 2500000 microseconds gives 2500 milliseconds.
         clip.start();
         // clip length is in microseconds, sleep takes milliseconds
         Thread.sleep(clip.getMicrosecondLength() / 1000);
         clip.close();
      }
      catch (IOException ignore) 
      {
         ignore.printStackTrace();
      }
      catch (LineUnavailableException ignore)
      {
         ignore.printStackTrace();
      }
      catch (InterruptedException ignore)
      {
         ignore.printStackTrace();
      }
   }
}
