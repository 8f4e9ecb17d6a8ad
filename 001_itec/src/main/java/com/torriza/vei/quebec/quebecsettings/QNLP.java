/*
 * Holds the settings document that QNLPServlet fills in and writes out as XML. It has an outer
 * object with one INFO block of download and launch strings and one ADDL block with a single extra
 * title. JAXB binds each public getter/setter pair to a child element, and the @XmlElement name on
 * the getter, not the field name, sets the element's spelling. The outer constructor creates empty
 * INFO and ADDL blocks, so neither getter starts out null, though the setters still accept null.
 * All three classes compare by value over all their fields, and each builds its hashCode from
 * those same fields, so equal objects always hash alike in sets and maps.
 */
package com.torriza.vei.quebec.quebecsettings;

import javax.xml.bind.annotation.XmlElement;

@SuppressWarnings ("all")
public class QNLP {
   // Both blocks start as null here, but the constructor replaces them before it returns. A block
   // can only be null again after an explicit setter call with null.
   private INFO Information = null;
   private ADDL AdditionalSettings = null;
   
   public QNLP() {
      this.Information = new INFO();
      this.AdditionalSettings = new ADDL();
   }
   
   // The output element is named by this annotation, so renaming the Java field or getter leaves
   // the XML unchanged, but changing this string does change it.
   @XmlElement (name = "Information")
   public INFO getInformation() {
      return this.Information;
   }
   
   public void setInformation( INFO value ) {
      this.Information = value;
   }
   
   @XmlElement (name = "AdditionalSettings")
   public ADDL getAdditionalSettings() {
      return this.AdditionalSettings;
   }
    
   public void setAdditionalSettings( ADDL value ) {
      this.AdditionalSettings = value;
   }
   
   // Folds each block's hash into a running total, starting at 1 and multiplying by 31 each step,
   // with a null block counting as 0. Example: with both blocks null the result is 31*(31*1+0)+0 =
   // 961.
   @Override
   public int hashCode() {
      final int prime = 31;
      int result = 1;
      result = prime * result + ((AdditionalSettings == null) ? 0 : AdditionalSettings.hashCode());
      result = prime * result + ((Information == null) ? 0 : Information.hashCode());
      return result;
   }
   
   // The exact class check, rather than instanceof, means a subclass instance never equals a QNLP,
   // which keeps the relation symmetric. Each block is compared null-safely: two nulls match, one
   // null against one set block does not, and otherwise the block's own equals decides.
   @Override
   public boolean equals( Object obj ) {
      if( this == obj )
         return true;
      if( obj == null )
         return false;
      if( getClass() != obj.getClass() )
         return false;
      QNLP other = (QNLP)obj;
      if( AdditionalSettings == null ) {
         if( other.AdditionalSettings != null )
            return false;
      }
      else if( !AdditionalSettings.equals( other.AdditionalSettings ) )
         return false;
      if( Information == null ) {
         if( other.Information != null )
            return false;
      }
      else if( !Information.equals( other.Information ) )
         return false;
      return true;
   }

   
   // A flat set of strings that say what to download, where to get it and where to go on failure.
   // Every field starts null and stays null until its setter runs, and JAXB leaves a null property
   // out of the XML, so readers of the document must allow for missing elements.
   public static class INFO {
      private String Title = null;
      private String NextQNLP = null;
      private String ExecutableName = null;
      private String ExecutableAddress = null;
      private String ExecutableHash = null;
      /**
       * Unlike its siblings this field is lower-case. Its getter still binds it to the JreVersion
       * element, and equals and hashCode refer to it by this name.
       */
      private String jreVersion = null;
      private String JreAddress = null;
      private String JreHash = null;
      private String FailAddress = null;
      private String ExecutableVersion = null;
      private String JNLPLocation = null;;
      private String ACLLocation = null;;

      
      @XmlElement (name = "Title")
      public String getTitle() {
         return this.Title;
      }
       
      public void setTitle( String value ) {
         this.Title = value;
      }
      
      @XmlElement (name = "NextQNLP")
      public String getNextQNLP() {
         return this.NextQNLP;
      }
       
      public void setNextQNLP( String value ) {
         this.NextQNLP = value;
      }
      
      @XmlElement (name = "ExecutableName")
      public String getExecutableName() {
         return this.ExecutableName;
      }
       
      public void setExecutableName( String value ) {
         this.ExecutableName = value;
      }
      
      @XmlElement (name = "ExecutableAddress")
      public String getExecutableAddress() {
         return this.ExecutableAddress;
      }
       
      public void setExecutableAddress( String value ) {
         this.ExecutableAddress = value;
      }
      
      @XmlElement (name = "ExecutableHash")
      public String getExecutableHash() {
         return this.ExecutableHash;
      }
       
      public void setExecutableHash( String value ) {
         this.ExecutableHash = value;
      }
      
      @XmlElement (name = "JreVersion")
	  public String getJreVersion() {
    	  return this.jreVersion;
      }
       
      public void setJreVersion(String jreVersion) {
    	  this.jreVersion = jreVersion;
      }
      
      @XmlElement (name = "JreAddress")
      public String getJreAddress() {
         return this.JreAddress;
      }
       
      public void setJreAddress( String value ) {
         this.JreAddress = value;
      }
      
      @XmlElement (name = "JreHash")
      public String getJreHash() {
         return this.JreHash;
      }
       
      public void setJreHash( String value ) {
         this.JreHash = value;
      }
      
      @XmlElement (name = "FailAddress")
      public String getFailAddress() {
         return this.FailAddress;
      }
       
      public void setFailAddress( String value ) {
         this.FailAddress = value;
      }
      
      @XmlElement (name = "ExecutableVersion")
      public String getExecutableVersion() {
         return this.ExecutableVersion;
      }
       
      public void setExecutableVersion( String value ) {
         this.ExecutableVersion = value;
      }

      @XmlElement (name = "JNLPLocation")
      public String getJNLPLocation() {
         return this.JNLPLocation;
      }
       
      public void setJNLPLocation( String value ) {
         this.JNLPLocation = value;
      }

      @XmlElement (name = "ACLLocation")
      public String getACLLocation() {
         return this.ACLLocation;
      }
       
      public void setACLLocation( String value ) {
         this.ACLLocation = value;
      }
      
      
      /**
       * Mixes all twelve fields with the same 31-multiplier scheme used by the outer class. These
       * are exactly the fields equals checks, so a new field has to be added to both methods, or
       * equal objects could get different hashes.
       */
      @Override
      public int hashCode() {
         final int prime = 31;
         int result = 1;
         result = prime * result + ((ACLLocation == null ) ? 0 : ACLLocation.hashCode());
         result = prime * result + ((ExecutableAddress== null ) ? 0 : ExecutableAddress.hashCode());
         result = prime * result + ((ExecutableHash == null ) ? 0 : ExecutableHash.hashCode());
         result = prime * result + ((ExecutableName == null ) ? 0 : ExecutableName.hashCode());
         result = prime * result + ((ExecutableVersion == null ) ? 0 : ExecutableVersion.hashCode());
         result = prime * result + ((FailAddress == null ) ? 0 : FailAddress.hashCode());
         result = prime * result + ((JNLPLocation == null ) ? 0 : JNLPLocation.hashCode());
         result = prime * result + ((JreAddress == null ) ? 0 : JreAddress.hashCode());
         result = prime * result + ((JreHash == null ) ? 0 : JreHash.hashCode());
         result = prime * result + ((NextQNLP == null ) ? 0 : NextQNLP.hashCode());
         result = prime * result + ((Title == null ) ? 0 : Title.hashCode());
         result = prime * result + ((jreVersion == null ) ? 0 : jreVersion.hashCode());
         return result;
      }

      /**
       * Returns false at the first field that differs and true only if all twelve match. String
       * comparison is case-sensitive, so the same hash written once in upper case and once in
       * lower case counts as different.
       */
      @Override
      public boolean equals(Object obj ) {
         if( this == obj )
            return true;
         if( obj == null )
            return false;
         if( getClass() != obj.getClass() )
            return false;
         INFO other = (INFO)obj;
         if( ACLLocation == null ) {
            if( other.ACLLocation != null )
               return false;
         }
         else if( !ACLLocation.equals( other.ACLLocation ) )
            return false;
         if( ExecutableAddress == null ) {
            if( other.ExecutableAddress != null )
               return false;
         }
         else if( !ExecutableAddress.equals( other.ExecutableAddress ) )
            return false;
         if( ExecutableHash == null ) {
            if( other.ExecutableHash != null )
               return false;
         }
         else if( !ExecutableHash.equals( other.ExecutableHash ) )
            return false;
         if( ExecutableName == null ) {
            if( other.ExecutableName != null )
               return false;
         }
         else if( !ExecutableName.equals( other.ExecutableName ) )
            return false;
         if( ExecutableVersion== null ) {
            if( other.ExecutableVersion != null )
               return false;
         }
         else if( !ExecutableVersion.equals( other.ExecutableVersion ) )
            return false;
         if( FailAddress == null ) {
            if( other.FailAddress != null )
               return false;
         }
         else if( !FailAddress.equals( other.FailAddress ) )
            return false;
         if( JNLPLocation == null ) {
            if( other.JNLPLocation != null )
               return false;
         }
         else if( !JNLPLocation.equals( other.JNLPLocation ) )
            return false;
         if( JreAddress == null ) {
            if( other.JreAddress != null )
               return false;
         }
         else if( !JreAddress.equals( other.JreAddress ) )
            return false;
         if( JreHash == null ) {
            if( other.JreHash != null )
               return false;
         }
         else if( !JreHash.equals( other.JreHash ) )
            return false;
         if( NextQNLP == null ) {
            if( other.NextQNLP != null )
               return false;
         }
         else if( !NextQNLP.equals( other.NextQNLP ) )
            return false;
         if( Title == null ) {
            if( other.Title != null )
               return false;
         }
         else if( !Title.equals( other.Title ) )
            return false;
         if( jreVersion== null ) {
            if( other.jreVersion!= null )
               return false;
         }
         else if( !jreVersion.equals( other.jreVersion ) )
            return false;
         return true;
      }
        
   }
   
   // Holds one optional title. The outer constructor always creates an instance, so an
   // AdditionalSettings element is written even when AddlTitle is null and no AddlTitle child
   // appears.
   public static class ADDL {
      private String AddlTitle = null;
      
      @XmlElement (name = "AddlTitle")
      public String getAddlTitle() {
         return this.AddlTitle;
      }
       
      public void setAddlTitle( String value ) {
         this.AddlTitle = value;
      }
      
      /**
       * With AddlTitle null the result is 31*1+0 = 31.
       */
      @Override
      public int hashCode() {
         final int prime = 31;
         int result = 1;
         result = prime * result + ((AddlTitle == null) ? 0 : AddlTitle.hashCode());
         return result;
      }

      /**
       * Uses the same null-safe rule as the outer class, so two instances whose titles are both
       * null are equal.
       */
      @Override
      public boolean equals( Object obj ) {
         if( this == obj )
            return true;
         if( obj == null )
            return false;
         if( getClass() != obj.getClass() )
            return false;
         ADDL other = (ADDL)obj;
         if( AddlTitle == null ) {
            if( other.AddlTitle != null )
               return false;
         }
         else if( !AddlTitle.equals( other.AddlTitle ) )
            return false;
         return true;
      }

   }
}
