/*
 * Maps each BluePackage license type to a fixed bundle of feature flags, engine-set lists, probing
 * engines, resolved message text, message keys, icons and an access level. makeApplicationPackage
 * decodes a license password, checks it and builds the matching package; the constructor switches
 * on the BluePackage, fills the fields for that case, then fetches the data package by enum name
 * and copies displayName into the title fields. The engine-set and probing-engine fields point at
 * static lists that every instance shares. The is-methods at the end classify an instance by its
 * BluePackage alone.
 */
package itec.util;

import com.torriza.vei.blue.Resources;
import com.torriza.vei.permission.AccessLevel;
import com.torriza.vei.permission.AccessLevels;

import itec.blue.Blue;
import itec.blue.GraphicManager;
import itec.blue.probing.engine.ISO15765Prober;
import itec.blue.probing.engine.J1708ProbingEngine;
import itec.blue.probing.engine.J1939ProbingEngine;
import itec.blue.probing.engine.KW2KProber;
import itec.blue.probing.engine.ProbingEngine;
import itec.license.LicenseCODEC;
import itec.v.data.BlueData;
import itec.v.data.BlueData.BrandEngineSet;
import itec.v.elec.DApplicationPackage;
import itec.v.elec.engine.Engines;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

import javax.swing.ImageIcon;

import org.apache.log4j.Logger;

/**
 * Holds one license package's configuration as public fields, most of them final and fixed by the
 * constructor; two instances built from the same BluePackage get equal settings and the very same
 * shared list objects.
 */
public class ApplicationPackage
{
    /**
     * Reads the id from the wrapped BluePackage, not from the appId field that the constructor
     * fills per case, so changing the appId assignments below does not change what this method
     * returns.
     */
    public String getAppId()
    {
        return bluePackage.getAppId();
    }
    
    @Override
    public String toString()
    {
        // Gives the BluePackage's name, so any component that renders these objects through
        // toString shows that name rather than the localized displayName.
        return bluePackage.getName();
    }

    /**
     * Used only by getEngines, to warn about a package whose brandEngineSets is null.
     */
    private static final Logger logger = Logger.getLogger(ApplicationPackage.class);
    
    /**
     * Used to access internationalized strings for this class
     */
    private static final Messages MESSAGES = Messages.getMessages(Resources.class);
    
    /**
     * Builds a fresh list on each call by joining the engines of every set in brandEngineSets, in
     * list order; adding to or removing from the result does not change the sets. For SMX_PRO, for
     * example, the result holds the NORTH_AMERICAN_ENGINES engines followed by the GLOBAL ones,
     * not those of the wider availableEngineSets.
     */
    public List<Engines> getEngines()
    {
        List<Engines> es = new ArrayList<Engines>();
        // A null brandEngineSets yields an empty list and a logged warning instead of a
        // NullPointerException.
        if(brandEngineSets != null)
        {
	        for(BrandEngineSet bes : brandEngineSets)
	        {
	            es.addAll(bes.getEngines());
	        }
	    }
        else
        {
        	logger.warn("Application Package: "+ bluePackage.getName()+"  has null engine set");
        }
        return es;
    }

    /**
     * The seven engine sets offered by SMX_PRO and SMX_FLASH; MWM and MAXX are not among them.
     * Like every list here it comes from Arrays.asList, so it is fixed-size and shared by all
     * instances: add or remove throws UnsupportedOperationException, and set changes it for every
     * package that holds it.
     */
    private static final List<BrandEngineSet> allEngineSets = 
                    Arrays.asList(BrandEngineSet.NORTH_AMERICAN_ENGINES, 
                                  BrandEngineSet.GLOBAL, 
                                  BrandEngineSet.MILI, 
                                  BrandEngineSet.CAT, 
                                  BrandEngineSet.PERK, 
                                  BrandEngineSet.ENG_MAXX,
                                  BrandEngineSet.JND);
    
    private static final List<BrandEngineSet> catEngineSets = 
        Arrays.asList(BrandEngineSet.CAT);
    
    /**
     * Brand sets for SMX_PRO, SMX_LITE, SMX_FLASH and the default case; those packages name MAXX
     * as primaryEngineSet, which this list does not contain, so the primary set need not be a
     * member of brandEngineSets.
     */
    private static final List<BrandEngineSet> maxxEngineSets = 
        Arrays.asList(BrandEngineSet.NORTH_AMERICAN_ENGINES, BrandEngineSet.GLOBAL);
    
    private static final List<BrandEngineSet> militaryEngineSets = 
        Arrays.asList(BrandEngineSet.MILI);
    
    private static final List<BrandEngineSet> perkinsEngineSets = 
        Arrays.asList(BrandEngineSet.PERK);
    
    private static final List<BrandEngineSet> jndEngineSets = 
        Arrays.asList(BrandEngineSet.JND);
    
    /**
     * Used only by SMX_MWM, as both its brand and its available sets.
     */
    private static final List<BrandEngineSet> mwmEngineSets = 
            Arrays.asList(BrandEngineSet.MWM);
    
    /**
     * The list of probing engines to use when running the package
     */
    private static final List<ProbingEngine> allProbingEngines = 
        Arrays.asList((ProbingEngine)new J1939ProbingEngine(), 
                      new ISO15765Prober(), 
                      new J1708ProbingEngine(),
                      new KW2KProber());
    
    /**
     * Used only by SMX_JND; these are prober objects of their own, created once at class load and
     * separate from those in allProbingEngines. The cast on the first element fixes the inferred
     * element type, so Arrays.asList yields a List<ProbingEngine>.
     */
    private static final List<ProbingEngine> basicProbingEngines = 
        Arrays.asList((ProbingEngine)new ISO15765Prober(), 
                      new KW2KProber());
    
    /**
     * Used only by SMX_MWM: the prober types of allProbingEngines without J1939ProbingEngine, with
     * J1708ProbingEngine moved to the end, again as separate instances.
     */
    private static final List<ProbingEngine> mwmProbingEngines = 
            Arrays.asList((ProbingEngine)new ISO15765Prober(), 
                          new KW2KProber(),
                          new J1708ProbingEngine());

    /**
     * The application identifier of the package.
     */
    public final String appId;

    /**
     * The BluePackage that this object represents
     */
    public final BluePackage bluePackage;

    /**
     * True if the package should be able to use all diagnostic codes in a
     * customized engine file.
     */
    public final boolean hasFullEngineAccess;

    /**
     * True if the package should use brand specific verbiage, images, etc
     */
    public final boolean supportsBrandEngines;

    /**
     * If true, report generation should be supported.
     */
    public final boolean supportsReports;

    /**
     * Off only for SMX_LITE and SMX_FLASH; every other case sets it true.
     */
    public final boolean supportsDiagnostics;

    /**
     * Follows the same pattern as supportsDiagnostics: false only for SMX_LITE and SMX_FLASH.
     */
    public final boolean supportsEngineUpgrade;

    /**
     * False only for SMX_LITE and SMX_FLASH; SMX_FLASH leaves this false while setting
     * isFlashPackage true, so the two flags are independent.
     */
    public final boolean supportsFlashing;

    /**
     * True only for SMX_PRO, SMX_FLASH and the default case.
     */
    public final boolean isFlashPackage;

    /**
     * False only for SMX_FLASH, whereas supportsReports is also false for SMX_LITE and SMX_MILI;
     * the two flags are set separately in each case.
     */
    public final boolean supportsReporting;

    /**
     * The message to display when prompting the user to select an engine file
     */
    public final String engineFileOpenTip;

    /**
     * The title for when an application's license is expired
     */
    public final String expiryTitle;

    /**
     * String ID for internationalized expired license body message
     */
    public String expiryMessageKey;

    /**
     * Returned when errors occur on recorded signal files.
     */
    public final String unreadableSignalFileMessage;

    /**
     * The title for the AboutDialog for this package.
     */
    public final String aboutDialogTitle;

    /**
     * The title for the TripReportDialog for this package.
     */
    public final String tripReportMessage;

    /**
     * The name to display to the user for this package.
     */
    public final String displayName;

    /**
     * The brand specific message for this package.
     */
    public final String brandMessage;
    
    /**
     * Holds resolved text, not a key: SMX_PRO, SMX_MWM and SMX_LITE use Blue.replaceLicense,
     * SMX_FLASH its own flasher entry, and every other case Blue.expiredLicense.
     */
    public final String replaceLicenseMessage;

    /**
     * The title of the logs icons.
     */
    public final String logTitle;

    /**
     * A message that is displayed while Blue checks for authentication.
     */
    public final String authenticationMessage;

    /**
     * A message to display when doing compression test.
     */
    public final String compressionTestLabel1;

    /**
     * A second message to display when doing compression test.
     */
    public final String compressionTestLabel4;

    /**
     * A message to show before the injector performance test starts; none by default.
     */
    public String lastEngineActivity;

    /**
     * The name or shortened name of the package.
     */
    public final String shortTitle;
    
    /**
     * The Blue Manager engine prober needs it's own engine key
     */
    public final String engineKey;
    
    /**
     * The EULA file to display for this package
     */
    public final String eulaFile;

    /**
     * The license text key
     */
    public final String licenseTextKey;

    /**
     * The basic access level permission restrictions associated with self
     */
    public AccessLevel accessLevel;

    /**
     * The icon for the package
     */
    public final ImageIcon icon;

    /**
     * The icon key for the package
     */
    public final String iconKey;

    /**
     * The message to display when disconnect dialog appears.
     */
    public final String disconnectMessage;

    /**
     * The message key to look up registration failed message with
     */
    public final String registrationFailedKey;

    /**
     * true if advanced features for advanced diagnostics should be enabled for
     * this package.
     */
    public final boolean allowsAdvancedFeatures;

    /**
     * True only for SMX_MILI, which with SMX_FLASH is also the only case that turns
     * allowsAdvancedFeatures off.
     */
    public final boolean isMilitaryPackage;

    /**
     * The Engines available for the package
     */
    public final List<BrandEngineSet> brandEngineSets;

    /**
     * Equals brandEngineSets in every case except SMX_PRO and SMX_FLASH, where it is the broader
     * allEngineSets.
     */
    public final List<BrandEngineSet> availableEngineSets;
    
    /**
     * MAXX for SMX_PRO, SMX_LITE, SMX_FLASH and the default case; elsewhere it is the single set
     * that brandEngineSets holds.
     */
    public final BrandEngineSet primaryEngineSet;

    /**
     * true if this is the primary license type.
     */
    public final boolean isPrimaryLicense;
    
    /**
     * true if this package requires a service session
     */
    public final boolean requiresServiceSession;
    
    /**
     * true if this package has recording enabled
     */
    public final boolean supportsRecording;
    
    /**
     * Non-final. SMX_PRO points to SMX_LITE, SMX_CAT_OLD to SMX_CAT and SMX_MWM to itself; the
     * other named cases set null, and the default case never assigns it, so it stays null there as
     * well.
     */
    public BluePackage successorPackage;
    /**
     * true if this package is designed for campaigns
     */
    public final boolean isCampaignPackage;
    
    /**
     * true if this package has a diagnostics menu
     */
    public final boolean hasDiagnosticsMenu;
    
    /**
     * true if this package can save trip reports
     */
    public final boolean supportsTripReport;
    
    /**
     * true if this packages is able to start logging
     */
    public final boolean supportsLogging;
    
    /**
     * All the probing engines used by the package
     */
    public final List<ProbingEngine> probingEngines;

    /**
     * true if the user may choose the engine when it is not detected
     */
    public boolean manualSelectionAllowed = true;

    /**
     * The title of the program's windows: the package's name.
     */
    public final String title;

    /**
     * The package's name in the reports and the file chooser's filters.
     */
    public final String applicationName;
    /**
     * Set to displayName at the end of the constructor, together with title and applicationName.
     */
    public final String w;
    
    /**
     * A regular expression; every case uses ".*" except SMX_MWM. Matched against a whole string,
     * ".*" accepts any name, an empty one included.
     */
    public final String engineNamePattern;
    
    /**
     * Non-final; the default case fills it from the SMX_LITE entry, and every other case gets it
     * from a lookup under pkg's enum name after the switch. It stays null if that lookup returns
     * null.
     */
    public DApplicationPackage dataPackage;
    
    /**
     * Returns null both when the password does not decode and when it decodes to an invalid
     * license, so callers cannot tell the two cases apart from the result. Otherwise the license's
     * brand and package pick the BluePackage, and the constructor needs that value to be non-null.
     */
    public static ApplicationPackage makeApplicationPackage(String password)
    {
        LicenseCODEC license = AdvancedLicense.decodeLicense(password);
        // The null check comes first, so isValidLicense is never called after a failed decode.
        if(license != null && license.isValidLicense())
        {
            return new ApplicationPackage(BluePackage.findPackage(license.getBrand(),
                                                                  license.getPackage()));
        }
        return null;
    }

    /**
     * Constructor
     * 
     * @param pkg
     *            the BluePackage that this object represents.
     */
    public ApplicationPackage(BluePackage pkg)
    {
        // The switch below dereferences pkg, so a null pkg throws NullPointerException there,
        // after this assignment.
        bluePackage= pkg;
        // Each case must assign every final field exactly once, because Java rejects a constructor
        // path that leaves a final field unset or sets it twice. A new final field therefore needs
        // an assignment in every case, the default included; non-final fields such as
        // successorPackage and dataPackage may be skipped.
        switch(pkg)
        {
            // SMX_PRO turns on every feature flag except isCampaignPackage; its brand engines are
            // maxxEngineSets, but the whole allEngineSets list is offered.
            case SMX_PRO:
            {
                
                brandEngineSets = maxxEngineSets;
                availableEngineSets = allEngineSets;
                primaryEngineSet = BrandEngineSet.MAXX;
                successorPackage = BluePackage.SMX_LITE;
    
                // This is the shared static list, so every package built with allProbingEngines
                // holds the same prober objects.
                probingEngines = allProbingEngines;
                
                hasFullEngineAccess = true;
                supportsBrandEngines = true;
                supportsReports = true;
                isPrimaryLicense = true;
                requiresServiceSession = true;
                supportsLogging = true;
                hasDiagnosticsMenu = true;
                supportsDiagnostics = true;
                supportsEngineUpgrade = true;
                supportsFlashing = true;
                isFlashPackage = true;
                supportsRecording = true;
                supportsTripReport = true;
                supportsReporting = true;
                isCampaignPackage = false;
                // GraphicManager supplies the icon object once for each instance; iconKey is a
                // separate string that is set beside it.
                icon = GraphicManager.getIcon("maxxforce");
                iconKey = "serviceEngine";
    
                // MESSAGES.msg runs during construction and its result is stored, so these fields
                // keep the text resolved when the package was built.
                replaceLicenseMessage = MESSAGES.msg("Blue.replaceLicense");
    
                engineFileOpenTip = MESSAGES.msg("ApplicationPackage.engine_file_open_tip");
                expiryTitle = MESSAGES.msg("ApplicationPackage.expiry_title");
                // Only the key is stored, unlike expiryTitle, which holds resolved text, so
                // whoever shows the expiry body must resolve the key.
                expiryMessageKey = "ApplicationPackage.expiry_msg";
                unreadableSignalFileMessage = MESSAGES.msg("ApplicationPackage.unable_read_recorded_signal_file");
                aboutDialogTitle = MESSAGES.msg("ApplicationPackage.AboutDialog_title");
    
                displayName = MESSAGES.msg("Global.ServiceMaxxPro");
                tripReportMessage = MESSAGES.msg("ApplicationPackage.TripReport_2");
                brandMessage = MESSAGES.msg("ApplicationPackage.torriza_message");
    
                logTitle = MESSAGES.msg("ApplicationPackage.log_title");
                authenticationMessage = MESSAGES.msg("ApplicationPackage.BlueConnectionCheck_authentication");
    
                compressionTestLabel1 = MESSAGES.msg("ApplicationPackage.RelativeCompressionTst_statelbl1");
                compressionTestLabel4 = MESSAGES.msg("ApplicationPackage.RelativeCompressionTst_statelbl4");
                this.shortTitle = MESSAGES.msg("Global.ServiceMaxx");
                licenseTextKey = "Blue.license_text";
                registrationFailedKey = "Blue.reg_failed_CSO_ADMIN_PRO";
                // Kept in the public appId field; getAppId does not read it.
                appId = "default";
                disconnectMessage = MESSAGES.msg("TorrizaData.disconnect_ServiceMaxx");
                engineKey = "serviceEngine";
                eulaFile = "EULA.htm";
                // DEALERS is the level in most cases; only SMX_LITE (LIMITED) and SMX_JND
                // (environment-dependent) differ.
                accessLevel = AccessLevels.DEALERS;
                allowsAdvancedFeatures = true;
                isMilitaryPackage = false;
                // ".*" puts no restriction on engine names.
                engineNamePattern = ".*";
                break;
            }
            
            // SMX_MWM sits close to SMX_PRO but uses only the MWM set and mwmProbingEngines, has
            // no full engine access, and has trip reports and isFlashPackage off.
            case SMX_MWM:
            {
                
                brandEngineSets = mwmEngineSets;
                availableEngineSets = mwmEngineSets;
                primaryEngineSet = BrandEngineSet.MWM;
                // The successor is the same package.
                successorPackage = BluePackage.SMX_MWM;
    
                probingEngines = mwmProbingEngines;
                
                hasFullEngineAccess = false;
                supportsBrandEngines = true;
                supportsReports = true;
                isPrimaryLicense = true;
                requiresServiceSession = true;
                supportsLogging = true;
                hasDiagnosticsMenu = true;
                supportsDiagnostics = true;
                supportsEngineUpgrade = true;
                supportsFlashing = true;
                isFlashPackage = false;
                supportsRecording = true;
                supportsTripReport = false;
                supportsReporting = true;
                isCampaignPackage = false;
                icon = GraphicManager.getIcon("maxxforce");
                iconKey = "serviceEngine";
    
                replaceLicenseMessage = MESSAGES.msg("Blue.replaceLicense");
    
                engineFileOpenTip = MESSAGES.msg("ApplicationPackage.engine_file_open_tip");
                expiryTitle = MESSAGES.msg("ApplicationPackage.expiry_title");
                expiryMessageKey = "ApplicationPackage.expiry_msg";
                unreadableSignalFileMessage = MESSAGES.msg("ApplicationPackage.unable_read_recorded_signal_file");
                aboutDialogTitle = MESSAGES.msg("ApplicationPackage.AboutDialog_title");
    
                displayName = MESSAGES.msg("Global.ServiceMaxxMWM");
                tripReportMessage = MESSAGES.msg("ApplicationPackage.TripReport_2");
                brandMessage = MESSAGES.msg("ApplicationPackage.torriza_message");
    
                logTitle = MESSAGES.msg("ApplicationPackage.log_title");
                authenticationMessage = MESSAGES.msg("ApplicationPackage.BlueConnectionCheck_authentication");
    
                compressionTestLabel1 = MESSAGES.msg("ApplicationPackage.RelativeCompressionTst_statelbl1");
                compressionTestLabel4 = MESSAGES.msg("ApplicationPackage.RelativeCompressionTst_statelbl4");
                this.shortTitle = MESSAGES.msg("Global.ServiceMaxx");
                licenseTextKey = "Blue.license_text";
                registrationFailedKey = "Blue.reg_failed_CSO_ADMIN_PRO";
                // The only package whose appId is "mwm_default".
                appId = "mwm_default";
                disconnectMessage = MESSAGES.msg("TorrizaData.disconnect_ServiceMaxx");
                engineKey = "serviceEngine";
                eulaFile = "EULA.htm";
                accessLevel = AccessLevels.DEALERS;
                allowsAdvancedFeatures = true;
                isMilitaryPackage = false;
                // As a full-string regular expression this accepts names that begin with DTS00 or
                // P800: "P8001" matches, "XP800" does not.
                engineNamePattern = "DTS00.*|P800.*";
                break;
            }
            // SMX_LITE works at LIMITED access with no reports, diagnostics, upgrade or flashing,
            // no service session and no brand verbiage; logging, recording and trip reports stay
            // on, and there is no successor.
            case SMX_LITE:
            {
                
                brandEngineSets = maxxEngineSets;
                availableEngineSets = maxxEngineSets;
                primaryEngineSet = BrandEngineSet.MAXX;
                supportsReports = false;
                requiresServiceSession = false;
                successorPackage = null;
                
                probingEngines = allProbingEngines;
                supportsLogging = true;
                
                isPrimaryLicense = true;
                hasFullEngineAccess = false;
                supportsBrandEngines = false;
                hasDiagnosticsMenu = true;
                supportsDiagnostics = false;
                supportsEngineUpgrade = false;
                supportsFlashing = false;
                isFlashPackage = false;
                supportsRecording = true;
                supportsTripReport = true;
                supportsReporting = true;
                isCampaignPackage = false;
                icon = GraphicManager.getIcon("maxxforce");
                iconKey = "serviceEngine";
    
                replaceLicenseMessage = MESSAGES.msg("Blue.replaceLicense");
    
                engineFileOpenTip = MESSAGES.msg("ApplicationPackage.engine_file_open_tip");
                // The expiry title and key come from the limited-license entries rather than the
                // ApplicationPackage entries used by SMX_PRO.
                expiryTitle = MESSAGES.msg("Blue.limitedExipreTitle");
                expiryMessageKey = "Blue.limitedMsg";
                unreadableSignalFileMessage = MESSAGES.msg("ApplicationPackage.unable_read_recorded_signal_file");
                aboutDialogTitle = MESSAGES.msg("ApplicationPackage.AboutDialog_title");
                displayName = MESSAGES.msg("Global.ServiceMaxxLite");
                tripReportMessage = MESSAGES.msg("ApplicationPackage.TripReport_2");
                brandMessage = MESSAGES.msg("ApplicationPackage.torriza_message");
                logTitle = MESSAGES.msg("ApplicationPackage.log_title");
                authenticationMessage = MESSAGES.msg("ApplicationPackage.BlueConnectionCheck_authentication");
                compressionTestLabel1 = MESSAGES.msg("ApplicationPackage.RelativeCompressionTst_statelbl1");
                compressionTestLabel4 = MESSAGES.msg("ApplicationPackage.RelativeCompressionTst_statelbl4");
                this.shortTitle = MESSAGES.msg("Global.ServiceMaxx");
                licenseTextKey = "Blue.license_text";
                registrationFailedKey = "Blue.reg_failed_CSO_ADMIN_PRO";
                appId = "default";
                disconnectMessage = MESSAGES.msg("TorrizaData.disconnect_ServiceMaxx");
                engineKey = "serviceEngine";
                eulaFile = "EULA.htm";
                // The only case that sets LIMITED unconditionally; SMX_JND reaches LIMITED only in
                // the OTHER environment.
                accessLevel = AccessLevels.LIMITED;
                allowsAdvancedFeatures = true;
                isMilitaryPackage = false;
                engineNamePattern = ".*";
                break;
            }
            
            // SMX_CAT uses only the CAT set, with CAT-specific messages, icon, EULA and engineKey;
            // every feature flag is on except supportsRecording, isFlashPackage and
            // isCampaignPackage.
            case SMX_CAT:
            {
                brandEngineSets = catEngineSets;
                availableEngineSets = catEngineSets;
                primaryEngineSet = BrandEngineSet.CAT;
    
                requiresServiceSession = true;
                successorPackage = null;
                probingEngines = allProbingEngines;
                isPrimaryLicense = true;
                supportsReports = true;
                hasFullEngineAccess = true;
                supportsBrandEngines = true;
                hasDiagnosticsMenu = true;
                supportsDiagnostics = true;
                supportsEngineUpgrade = true;
                supportsFlashing = true;
                isFlashPackage = false;
                supportsRecording = false;
                supportsTripReport = true;
                supportsReporting = true;
                isCampaignPackage = false;
                supportsLogging = true;
                
                
                icon = GraphicManager.getIcon("caterpillar");
                iconKey = "catEngine";
                replaceLicenseMessage = MESSAGES.msg("Blue.expiredLicense");
    
                engineFileOpenTip = MESSAGES.msg("ApplicationPackage.engine_file_open_tip_cat");
                expiryTitle = MESSAGES.msg("ApplicationPackage.expiry_title_cat");
                expiryMessageKey = "ApplicationPackage.expiry_msg_cat";
                unreadableSignalFileMessage = MESSAGES.msg("ApplicationPackage.unable_read_recorded_signal_file_cat");
                aboutDialogTitle = MESSAGES.msg("ApplicationPackage.CATAboutDialog_title");
    
                displayName = MESSAGES.msg("Global.EngineDiagnostics");
                tripReportMessage = MESSAGES.msg("ApplicationPackage.TripReport_2_cat");
                brandMessage = MESSAGES.msg("ApplicationPackage.cat_message");
    
                logTitle = MESSAGES.msg("ApplicationPackage.cat_log_title");
                authenticationMessage = MESSAGES.msg("ApplicationPackage.BlueConnectionCheck_authentication_cat");
    
                compressionTestLabel1 = MESSAGES.msg("ApplicationPackage.RelativeCompressionTst_statelbl1CAT");
                compressionTestLabel4 = MESSAGES.msg("ApplicationPackage.RelativeCompressionTst_statelbl4CAT");
                shortTitle = MESSAGES.msg("Global.EngineDiagnostics");
    
                licenseTextKey = "Blue.license_text_cat";
                registrationFailedKey = "Blue.reg_failed_CSO_ADMIN_CAT";
                appId = "default";
                disconnectMessage = MESSAGES.msg("TorrizaData.disconnect_cat");
                // Here engineKey matches iconKey ("catEngine"); SMX_PERKINS instead pairs its own
                // iconKey with "serviceEngine".
                engineKey = "catEngine";
                eulaFile = "EULA_CAT.htm";
                accessLevel = AccessLevels.DEALERS;
                allowsAdvancedFeatures = true;
                isMilitaryPackage = false;
                engineNamePattern = ".*";
                break;
            }
    
            // SMX_CAT_OLD repeats SMX_CAT field for field, except that isPrimaryLicense is false
            // and successorPackage points to SMX_CAT.
            case SMX_CAT_OLD:
            {
                brandEngineSets = catEngineSets;
                availableEngineSets = catEngineSets;
                primaryEngineSet = BrandEngineSet.CAT;
                
                requiresServiceSession = true;
                successorPackage = BluePackage.SMX_CAT;
                probingEngines = allProbingEngines;
                isPrimaryLicense = false;
                supportsReports = true;
                hasFullEngineAccess = true;
                supportsBrandEngines = true;
                hasDiagnosticsMenu = true;
                supportsDiagnostics = true;
                supportsEngineUpgrade = true;
                supportsFlashing = true;
                isFlashPackage = false;
                supportsRecording = false;
                supportsTripReport = true;
                supportsReporting = true;
                isCampaignPackage = false;
                supportsLogging = true;
                
                icon = GraphicManager.getIcon("caterpillar");
                iconKey = "catEngine";
                replaceLicenseMessage = MESSAGES.msg("Blue.expiredLicense");
    
                engineFileOpenTip = MESSAGES.msg("ApplicationPackage.engine_file_open_tip_cat");
                expiryTitle = MESSAGES.msg("ApplicationPackage.expiry_title_cat");
                expiryMessageKey = "ApplicationPackage.expiry_msg_cat";
                unreadableSignalFileMessage = MESSAGES.msg("ApplicationPackage.unable_read_recorded_signal_file_cat");
                aboutDialogTitle = MESSAGES.msg("ApplicationPackage.CATAboutDialog_title");
    
                displayName = MESSAGES.msg("Global.EngineDiagnostics");
                tripReportMessage = MESSAGES.msg("ApplicationPackage.TripReport_2_cat");
                brandMessage = MESSAGES.msg("ApplicationPackage.cat_message");
    
                logTitle = MESSAGES.msg("ApplicationPackage.cat_log_title");
                authenticationMessage = MESSAGES.msg("ApplicationPackage.BlueConnectionCheck_authentication_cat");
    
                compressionTestLabel1 = MESSAGES.msg("ApplicationPackage.RelativeCompressionTst_statelbl1CAT");
                compressionTestLabel4 = MESSAGES.msg("ApplicationPackage.RelativeCompressionTst_statelbl4CAT");
                this.shortTitle = MESSAGES.msg("Global.EngineDiagnostics");
                licenseTextKey = "Blue.license_text_cat";
                registrationFailedKey = "Blue.reg_failed_CSO_ADMIN_CAT";
                appId = "default";
                disconnectMessage = MESSAGES.msg("TorrizaData.disconnect_cat");
                engineKey = "catEngine";
                eulaFile = "EULA_CAT.htm";
                accessLevel = AccessLevels.DEALERS;
                allowsAdvancedFeatures = true;
                isMilitaryPackage = false;
                engineNamePattern = ".*";
                break;
            }
            
            // SMX_PERKINS has the same flags as SMX_CAT_OLD (not primary, recording off) but the
            // PERK set and its own messages, icon and EULA; it reuses the PRO registration-failure
            // key.
            case SMX_PERKINS:
            {
                brandEngineSets = perkinsEngineSets;
                availableEngineSets = perkinsEngineSets;
                primaryEngineSet = BrandEngineSet.PERK;
    
                requiresServiceSession = true;
                successorPackage = null;
                probingEngines = allProbingEngines;
                isPrimaryLicense = false;
                supportsReports = true;
                hasFullEngineAccess = true;
                supportsBrandEngines = true;
                hasDiagnosticsMenu = true;
                supportsDiagnostics = true;
                supportsEngineUpgrade = true;
                supportsFlashing = true;
                isFlashPackage = false;
                supportsRecording = false;
                supportsTripReport = true;
                supportsReporting = true;
                isCampaignPackage = false;
                supportsLogging = true;
                icon = GraphicManager.getIcon("Perkins");
                iconKey = "perkins_logo";
    
                replaceLicenseMessage = MESSAGES.msg("Blue.expiredLicense");
    
                engineFileOpenTip = MESSAGES.msg("ApplicationPackage.engine_file_open_tip_perkins");
                expiryTitle = MESSAGES.msg("ApplicationPackage.expiry_title_perkins");
                expiryMessageKey = "ApplicationPackage.expiry_msg_perkins";
                unreadableSignalFileMessage = MESSAGES.msg("ApplicationPackage.unable_read_recorded_signal_file_perkins");
                aboutDialogTitle = MESSAGES.msg("ApplicationPackage.PerkinsAboutDialog_title");
    
                displayName = MESSAGES.msg("Global.Perkins");
                tripReportMessage = MESSAGES.msg("ApplicationPackage.TripReport_2_perkins");
                brandMessage = MESSAGES.msg("ApplicationPackage.perkins_message");
    
                logTitle = MESSAGES.msg("ApplicationPackage.perkins_log_title");
                authenticationMessage = MESSAGES.msg("ApplicationPackage.BlueConnectionCheck_authentication_perkins");
    
                compressionTestLabel1 = MESSAGES.msg("ApplicationPackage.RelativeCompressionTst_statelbl1PERKINS");
                compressionTestLabel4 = MESSAGES.msg("ApplicationPackage.RelativeCompressionTst_statelbl4PERKINS");
                this.shortTitle = MESSAGES.msg("Global.Perkins");
                licenseTextKey = "Blue.license_text_perkins";
                registrationFailedKey = "Blue.reg_failed_CSO_ADMIN_PRO";
                appId = "default";
    
                disconnectMessage = MESSAGES.msg("TorrizaData.disconnect_perkins");
                engineKey = "serviceEngine";
                eulaFile = "EULA_PERKINS.htm";
                accessLevel = AccessLevels.DEALERS;
                allowsAdvancedFeatures = true;
                isMilitaryPackage = false;
                engineNamePattern = ".*";
                break;
            }
    
            // SMX_MILI uses only the military set and turns off the service session, reports,
            // brand verbiage, full engine access and advanced features; this is the only case that
            // sets isMilitaryPackage.
            case SMX_MILI:
            {
                brandEngineSets = militaryEngineSets;
                availableEngineSets = militaryEngineSets;
                primaryEngineSet = BrandEngineSet.MILI;
    
                requiresServiceSession = false;
                successorPackage = null;
                probingEngines = allProbingEngines;
                isPrimaryLicense = false;
                supportsReports = false;
                hasFullEngineAccess = false;
                supportsBrandEngines = false;
                hasDiagnosticsMenu = true;
                supportsDiagnostics = true;
                supportsEngineUpgrade = true;
                supportsFlashing = true;
                isFlashPackage = false;
                allowsAdvancedFeatures = false;
                isMilitaryPackage = true;
                supportsRecording = false;
                supportsTripReport = true;
                supportsReporting = true;
                isCampaignPackage = false;
                supportsLogging = true;
                icon = GraphicManager.getIcon("maxxforce");
                iconKey = "serviceEngine";
    
                replaceLicenseMessage = MESSAGES.msg("Blue.expiredLicense");
    
                // The engine file tip, trip report message and authentication message are set to
                // blank literals instead of lookups, which still gives each final field a non-null
                // value.
                engineFileOpenTip = "";
                expiryTitle = MESSAGES.msg("ApplicationPackage.expiry_title_mili");
                expiryMessageKey = "ApplicationPackage.expiry_msg_mili";
                unreadableSignalFileMessage = MESSAGES.msg("ApplicationPackage.unable_read_recorded_signal_file_mili");
                aboutDialogTitle = MESSAGES.msg("ApplicationPackage.AboutDialog_title_mili");
    
                displayName = MESSAGES.msg("Global.EngineDiagnostics_mili");
                tripReportMessage = "";
                brandMessage = MESSAGES.msg("ApplicationPackage.mili_message");
    
                logTitle = MESSAGES.msg("ApplicationPackage.mili_log_title");
                authenticationMessage = "";
                compressionTestLabel1 = MESSAGES.msg("ApplicationPackage.RelativeCompressionTst_statelbl1_mili");
                compressionTestLabel4 = MESSAGES.msg("ApplicationPackage.RelativeCompressionTst_statelbl4_mili");
                this.shortTitle = MESSAGES.msg("Global.EngineDiagnostics_mili");
                licenseTextKey = "Blue.license_text_mili";
                disconnectMessage = MESSAGES.msg("TorrizaData.disconnect_mili");
                engineKey = "serviceEngine";
                eulaFile = "EULA.htm";
                registrationFailedKey = "Blue.reg_failed_CSO_ADMIN_MILITARY";
                appId = "default";
                accessLevel = AccessLevels.DEALERS;
                engineNamePattern = ".*";
                break;
            }
    
            // SMX_FLASH is the campaign package: every feature flag is off except isFlashPackage
            // and isCampaignPackage. Its brand sets are maxxEngineSets, while allEngineSets is
            // offered.
            case SMX_FLASH:
            {
                brandEngineSets = maxxEngineSets;
                availableEngineSets = allEngineSets;
                primaryEngineSet = BrandEngineSet.MAXX;
                successorPackage = null;
                probingEngines = allProbingEngines;
                hasFullEngineAccess = false;
                supportsBrandEngines = false;
                supportsReports = false;
                isPrimaryLicense = false;
                requiresServiceSession = false;
                supportsTripReport = false;
                supportsLogging = false;
                hasDiagnosticsMenu = false;
                supportsDiagnostics = false;
                supportsEngineUpgrade = false;
                supportsFlashing = false;
                isFlashPackage = true;
                supportsRecording = false;
                supportsReporting = false;
                isCampaignPackage = true;
                icon = GraphicManager.getIcon("maxxforce");
                iconKey = "flashEngine";
                replaceLicenseMessage = MESSAGES.msg("Blue.replaceLicense_flasher");
    
                engineFileOpenTip = MESSAGES.msg("ApplicationPackage.engine_file_open_tip_flasher");
                expiryTitle = MESSAGES.msg("ApplicationPackage.expiry_title_flasher");
                expiryMessageKey = "ApplicationPackage.expiry_msg_flasher";
                aboutDialogTitle = MESSAGES.msg("ApplicationPackage.AboutDialog_title_flasher");
    
                displayName = MESSAGES.msg("ApplicationPackage.AutoUpgrade2_AppTitle");
                brandMessage = MESSAGES.msg("ApplicationPackage.torriza_message_flasher");
    
                logTitle = MESSAGES.msg("ApplicationPackage.log_title_flasher");
                // The signal-file, trip report, authentication and compression test texts are
                // blank for this package.
                unreadableSignalFileMessage = "";
                tripReportMessage = "";
                authenticationMessage = "";
                compressionTestLabel1 = "";
                compressionTestLabel4 = "";
                // "campaign" appears as appId only in this case.
                appId = "campaign";
                registrationFailedKey = "Blue.reg_failed_CSO_ADMIN_PRO";
                licenseTextKey = "Blue.license_text_flasher";
    
                shortTitle = MESSAGES.msg("ApplicationPackage.AutoUpgrade2_AppTitle");
                disconnectMessage = MESSAGES.msg("TorrizaData.disconnect_ServiceMaxx");
                engineKey = "flashEngine";
                eulaFile = "EULA_FLASHER.htm";
                accessLevel = AccessLevels.DEALERS;
                allowsAdvancedFeatures = false;
                isMilitaryPackage = false;
                engineNamePattern = ".*";
                break;
            }
            // SMX_JND uses only the JND set and is the only package with basicProbingEngines; trip
            // reports and recording are off, and its access level depends on the runtime
            // environment.
            case SMX_JND:
            {
                brandEngineSets = jndEngineSets;
                availableEngineSets = jndEngineSets;
                primaryEngineSet = BrandEngineSet.JND;
    
                requiresServiceSession = true;
                successorPackage = null;
                probingEngines = basicProbingEngines;
                isPrimaryLicense = false;
                supportsReports = true;
                hasFullEngineAccess = true;
                supportsBrandEngines = true;
                supportsDiagnostics = true;
                supportsEngineUpgrade = true;
                supportsFlashing = true;
                isFlashPackage = false;
                supportsRecording = false;
                hasDiagnosticsMenu = true;
                supportsTripReport = false;
                supportsReporting = true;
                isCampaignPackage = false;
                supportsLogging = true;
                
                icon = GraphicManager.getIcon("maxxforce");
                iconKey = "serviceEngine";
                replaceLicenseMessage = MESSAGES.msg("Blue.expiredLicense");
    
                engineFileOpenTip = MESSAGES.msg("ApplicationPackage.engine_file_open_tip_jnd");
                expiryTitle = MESSAGES.msg("ApplicationPackage.expiry_title_jnd");
                expiryMessageKey = "ApplicationPackage.expiry_msg_jnd";
                unreadableSignalFileMessage = MESSAGES.msg("ApplicationPackage.unable_read_recorded_signal_file_jnd");
                aboutDialogTitle = MESSAGES.msg("ApplicationPackage.JNDAboutDialog_title");
    
                displayName = MESSAGES.msg("Global.EngineDiagnostics");
                tripReportMessage = MESSAGES.msg("ApplicationPackage.TripReport_2_jnd");
                brandMessage = MESSAGES.msg("ApplicationPackage.jnd_message");
    
                logTitle = MESSAGES.msg("ApplicationPackage.jnd_log_title");
                authenticationMessage = MESSAGES.msg("ApplicationPackage.BlueConnectionCheck_authentication_jnd");
                compressionTestLabel1 = MESSAGES.msg("ApplicationPackage.RelativeCompressionTst_statelbl1JND");
                compressionTestLabel4 = MESSAGES.msg("ApplicationPackage.RelativeCompressionTst_statelbl4JND");
                this.shortTitle = MESSAGES.msg("Global.EngineDiagnostics");
                licenseTextKey = "Blue.license_text_jnd";
                registrationFailedKey = "Blue.reg_failed_CSO_ADMIN_JND";
                appId = "default";
                disconnectMessage = MESSAGES.msg("TorrizaData.disconnect_jnd");
                engineKey = "serviceEngine";
                eulaFile = "EULA.htm";
                // PROD gives DEALERS, ENG and TEST give ENGINEERING, DEV gives SOFTWARE and OTHER
                // gives LIMITED. Any other value throws IllegalStateException, so building an
                // SMX_JND package fails and no object is returned; a new environment constant
                // needs its own arm here.
                switch(Blue.getInstance().getEnvironment())
                {
                    case PROD:
                    {
                        accessLevel = AccessLevels.DEALERS;
                        break;
                    }
                    case ENG:
                    {
                        accessLevel = AccessLevels.ENGINEERING;
                        break;
                    }
                    case TEST:
                    {
                        accessLevel = AccessLevels.ENGINEERING;
                        break;
                    }
                    case DEV:
                    {
                        accessLevel = AccessLevels.SOFTWARE;
                        break;
                    }
                    case OTHER:
                    {
                        accessLevel = AccessLevels.LIMITED;
                        break;
                    }
                    default:
                    {
                        // getEnvironment is called a second time to build the message, so the text
                        // shows the value it returns at the moment of the throw.
                        throw new IllegalStateException("Unhandled environment type '"+
                                                        Blue.getInstance().getEnvironment()+"'.");
                    }
                }
                // Set after the environment switch, with the same values as most other cases.
                allowsAdvancedFeatures = true;
                isMilitaryPackage = false;
                engineNamePattern = ".*";
                break;
            }
            // Every BluePackage constant that no case above names ends up here.
            default:
            {
                
                // any other package falls back to the default settings and
                // the SMX_LITE data package
                brandEngineSets = maxxEngineSets;
                // Apart from the data package, the settings match SMX_PRO's feature flags; the
                // differences are that only maxxEngineSets is offered, no successor is assigned,
                // and the replace-license text is Blue.expiredLicense.
                availableEngineSets = maxxEngineSets;
                primaryEngineSet = BrandEngineSet.MAXX;
                
                probingEngines = allProbingEngines;
                isPrimaryLicense = true;
                supportsReports = true;
                hasFullEngineAccess = true;
                supportsBrandEngines = true;
                supportsDiagnostics = true;
                supportsEngineUpgrade = true;
                supportsFlashing = true;
                isFlashPackage = true;
                requiresServiceSession = true;
                supportsRecording = true;
                hasDiagnosticsMenu = true;
                
                supportsTripReport = true;
                supportsReporting = true;
                isCampaignPackage = false;
                supportsLogging = true;
                icon = GraphicManager.getIcon("maxxforce");
                iconKey = "serviceEngine";
    
                replaceLicenseMessage = MESSAGES.msg("Blue.expiredLicense");
    
                engineFileOpenTip = MESSAGES.msg("ApplicationPackage.engine_file_open_tip");
                expiryTitle = MESSAGES.msg("ApplicationPackage.expiry_title");
                expiryMessageKey = "ApplicationPackage.expiry_msg";
                unreadableSignalFileMessage = MESSAGES.msg("ApplicationPackage.unable_read_recorded_signal_file");
                aboutDialogTitle = MESSAGES.msg("ApplicationPackage.AboutDialog_title");
    
                displayName = MESSAGES.msg("Global.ServiceMaxx");
                tripReportMessage = MESSAGES.msg("ApplicationPackage.TripReport_2");
                brandMessage = MESSAGES.msg("ApplicationPackage.torriza_message");
    
                logTitle = MESSAGES.msg("ApplicationPackage.log_title");
                authenticationMessage = MESSAGES.msg("ApplicationPackage.BlueConnectionCheck_authentication");
    
                compressionTestLabel1 = MESSAGES.msg("ApplicationPackage.RelativeCompressionTst_statelbl1");
    
                compressionTestLabel4 = MESSAGES.msg("ApplicationPackage.RelativeCompressionTst_statelbl4");
                this.shortTitle = MESSAGES.msg("Global.ServiceMaxx");
                licenseTextKey = "Blue.license_text";
                registrationFailedKey = "Blue.reg_failed_CSO_ADMIN_PRO";
    
                appId = "default";
                disconnectMessage = MESSAGES.msg("TorrizaData.disconnect_ServiceMaxx");
                engineKey = "serviceEngine";
    
                eulaFile = "EULA.htm";
                accessLevel = AccessLevels.DEALERS;
                allowsAdvancedFeatures = true;
                isMilitaryPackage = false;
                // Looked up by the SMX_LITE enum name before the shared lookup below; that lookup
                // then runs only if this one returns null.
                this.dataPackage = DApplicationPackage.find(BlueData.getDataAccess().getEntityManager(), BluePackage.SMX_LITE.name());
                engineNamePattern = ".*";
                break;
            }
        }
        
        // In every named case dataPackage is still null here, so the lookup uses pkg.name():
        // SMX_CAT, for example, is looked up as "SMX_CAT". In the default case this is only a
        // fallback, used when the SMX_LITE lookup returned null.
        if(this.dataPackage == null)
        {
        	this.dataPackage= DApplicationPackage.find(BlueData.getDataAccess().getEntityManager(), pkg.name());
        }
        // These three final fields are set after the switch, so they follow whatever displayName
        // the case chose; SMX_CAT, SMX_CAT_OLD and SMX_JND, for example, get the same title
        // because all three use Global.EngineDiagnostics.
        title = displayName;
        applicationName = displayName;
        w = displayName;

    }
    
    /**
     * Builds a new EnumSet on each call. Both SMX_PRO and SMX_MWM count as pro, so any code gated
     * on this method also runs for the MWM package.
     */
    public boolean isPro()
    {
        return EnumSet.of(BluePackage.SMX_PRO, 
                          BluePackage.SMX_MWM).contains(this.bluePackage);
    }
    
    /**
     * bluePackage is non-null by this point, because the constructor's switch has already
     * dereferenced it, so equals can be called on it directly.
     */
    public boolean isLite()
    {
        return this.bluePackage.equals(BluePackage.SMX_LITE);
    }
    
    /**
     * Both SMX_CAT and SMX_CAT_OLD count, so a CAT check also holds for the older license.
     */
    public boolean isCAT()
    {
        return EnumSet.of(BluePackage.SMX_CAT, 
                          BluePackage.SMX_CAT_OLD).contains(this.bluePackage);
    }
    
    /**
     * True for SMX_PERKINS alone.
     */
    public boolean isPerkins()
    {
        return this.bluePackage.equals(BluePackage.SMX_PERKINS);
    }
}
