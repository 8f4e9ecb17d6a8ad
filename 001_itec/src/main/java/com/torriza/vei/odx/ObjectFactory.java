/*
 * Builds the objects that make up the document tree and registers the XML element names JAXB needs
 * to read and write them. The class holds no state per instance; its only shared data are five
 * immutable QName constants that the element-declaration methods at the end stamp onto JAXBElement
 * wrappers. Each no-argument create method returns a new object and sets up no links between
 * objects, so callers build any nesting themselves. The last five methods bind element names to
 * value types: one global ODX element and four names that apply only inside TABLEKEY content.
 * Methods can be called in any order and any number of times.
 */
package com.torriza.vei.odx;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {
    /**
     * The empty namespace URI places every element declared here in no namespace, so a document
     * that puts these tags in a default namespace will not match them. The local part is matched
     * exactly and is case-sensitive.
     */
    private final static QName _ODX_QNAME = new QName("", "ODX");
    /**
     * This QName and the one below name two different elements whose value type is SNREF. The name
     * in the wrapper, not the value, decides which tag is written.
     */
    private final static QName _TABLEKEYTABLEROWSNREF_QNAME = new QName("", "TABLE-ROW-SNREF");
    /**
     * This QName and the last one below name two elements that both carry an ODXLINK value. They
     * differ only in their local part, so the factory method a caller picks decides the tag that
     * is written.
     */
    private final static QName _TABLEKEYTABLEREF_QNAME = new QName("", "TABLE-REF");
    /**
     * TABLE-SNREF pairs with TABLE-ROW-SNREF above. Mixing them up still compiles and marshals
     * without error, but the output uses the wrong element name.
     */
    private final static QName _TABLEKEYTABLESNREF_QNAME = new QName("", "TABLE-SNREF");
    private final static QName _TABLEKEYTABLEROWREF_QNAME = new QName("", "TABLE-ROW-REF");

    /**
     * JAXB creates the registry reflectively, which needs this public no-argument constructor. The
     * class has no instance fields, so every instance behaves the same.
     */
    public ObjectFactory() {
    }

    /**
     * Each no-argument factory calls the public constructor of its class and returns the new
     * object. Nothing is cached or shared between calls, so two calls always give two distinct
     * objects.
     */
    public COMPARAM createCOMPARAM() {
        return new COMPARAM();
    }

    public SINGLEECUJOB createSINGLEECUJOB() {
        return new SINGLEECUJOB();
    }

    public SESSION createSESSION() {
        return new SESSION();
    }

    public STATE createSTATE() {
        return new STATE();
    }

    /**
     * Returns the object alone. Filling it with references to other parts of the tree is the
     * caller's job through that class's own accessors.
     */
    public DIAGLAYERREFS createDIAGLAYERREFS() {
        return new DIAGLAYERREFS();
    }

    public LAYERREFS createLAYERREFS() {
        return new LAYERREFS();
    }

    public VALIDBASEVARIANTS createVALIDBASEVARIANTS() {
        return new VALIDBASEVARIANTS();
    }

    public FUNCTIONNODEGROUP createFUNCTIONNODEGROUP() {
        return new FUNCTIONNODEGROUP();
    }

    public SWVARIABLES createSWVARIABLES() {
        return new SWVARIABLES();
    }

    public UNITREFS createUNITREFS() {
        return new UNITREFS();
    }

    /**
     * The factory makes no link between, for example, this object and any variant object created
     * elsewhere. Any tree structure comes only from how the caller wires the returned instances
     * together.
     */
    public ECUVARIANTSNREFS createECUVARIANTSNREFS() {
        return new ECUVARIANTSNREFS();
    }

    public TABLEDIAGCOMMCONNECTORS createTABLEDIAGCOMMCONNECTORS() {
        return new TABLEDIAGCOMMCONNECTORS();
    }

    public PHYSMEM createPHYSMEM() {
        return new PHYSMEM();
    }

    public ECUPROXYREFS createECUPROXYREFS() {
        return new ECUPROXYREFS();
    }

    public OPTIONITEM createOPTIONITEM() {
        return new OPTIONITEM();
    }

    public SNPATHREF createSNPATHREF() {
        return new SNPATHREF();
    }

    public FUNCTCLASSREFS createFUNCTCLASSREFS() {
        return new FUNCTCLASSREFS();
    }

    public INTERNFLASHDATA createINTERNFLASHDATA() {
        return new INTERNFLASHDATA();
    }

    public NOTINHERITEDDOPS createNOTINHERITEDDOPS() {
        return new NOTINHERITEDDOPS();
    }

    public FUNCTIONNODES createFUNCTIONNODES() {
        return new FUNCTIONNODES();
    }

    public SYSTEMITEM createSYSTEMITEM() {
        return new SYSTEMITEM();
    }

    /**
     * Like every factory here, this takes no arguments. It cannot fail except through the
     * constructor it calls.
     */
    public SNREFTOTABLEROW createSNREFTOTABLEROW() {
        return new SNREFTOTABLEROW();
    }

    public VEHICLEMODEL createVEHICLEMODEL() {
        return new VEHICLEMODEL();
    }

    /**
     * The factory order is not alphabetical and means nothing to JAXB. A new factory can go
     * anywhere in the class without changing behaviour.
     */
    public UNIT createUNIT() {
        return new UNIT();
    }

    public RELATEDDOCS createRELATEDDOCS() {
        return new RELATEDDOCS();
    }

    public DIAGCOMMDATACONNECTOR createDIAGCOMMDATACONNECTOR() {
        return new DIAGCOMMDATACONNECTOR();
    }

    public MULTIPLEECUJOBS createMULTIPLEECUJOBS() {
        return new MULTIPLEECUJOBS();
    }

    public FLASHDATAS createFLASHDATAS() {
        return new FLASHDATAS();
    }

    public WRITEDIAGCOMMCONNECTOR createWRITEDIAGCOMMCONNECTOR() {
        return new WRITEDIAGCOMMCONNECTOR();
    }

    public WRITEPARAMVALUE createWRITEPARAMVALUE() {
        return new WRITEPARAMVALUE();
    }

    public WRITEPARAMVALUES createWRITEPARAMVALUES() {
        return new WRITEPARAMVALUES();
    }

    public VEHICLEINFORMATION createVEHICLEINFORMATION() {
        return new VEHICLEINFORMATION();
    }

    public ECUSHAREDDATA createECUSHAREDDATA() {
        return new ECUSHAREDDATA();
    }

    /**
     * This mixed-case class is created in exactly the same way as the upper-case ones. Its return
     * type is still pulled into the JAXB context through this registry.
     */
    public Ol createOl() {
        return new Ol();
    }

    public SOURCEENDADDRESS createSOURCEENDADDRESS() {
        return new SOURCEENDADDRESS();
    }

    public COMPANYDATAS createCOMPANYDATAS() {
        return new COMPANYDATAS();
    }

    public ALLVARIANTREFS createALLVARIANTREFS() {
        return new ALLVARIANTREFS();
    }

    public SUBCOMPONENTPARAMCONNECTOR createSUBCOMPONENTPARAMCONNECTOR() {
        return new SUBCOMPONENTPARAMCONNECTOR();
    }

    public COMPLEXVALUE createCOMPLEXVALUE() {
        return new COMPLEXVALUE();
    }

    public FUNCTIONDIAGCOMMCONNECTOR createFUNCTIONDIAGCOMMCONNECTOR() {
        return new FUNCTIONDIAGCOMMCONNECTOR();
    }

    public FUNCTIONNODE createFUNCTIONNODE() {
        return new FUNCTIONNODE();
    }

    public TABLEROWCONNECTORS createTABLEROWCONNECTORS() {
        return new TABLEROWCONNECTORS();
    }

    public DATABLOCKREFS createDATABLOCKREFS() {
        return new DATABLOCKREFS();
    }

    public ENVDATADESC createENVDATADESC() {
        return new ENVDATADESC();
    }

    public LOGICALLINKS createLOGICALLINKS() {
        return new LOGICALLINKS();
    }

    public LENGTHKEY createLENGTHKEY() {
        return new LENGTHKEY();
    }

    public PHYSICALVEHICLELINKS createPHYSICALVEHICLELINKS() {
        return new PHYSICALVEHICLELINKS();
    }

    public GROUPMEMBERS createGROUPMEMBERS() {
        return new GROUPMEMBERS();
    }

    public MATCHINGCOMPONENT createMATCHINGCOMPONENT() {
        return new MATCHINGCOMPONENT();
    }

    public IDENTVALUE createIDENTVALUE() {
        return new IDENTVALUE();
    }

    public XDOC createXDOC() {
        return new XDOC();
    }

    public SWVARIABLE createSWVARIABLE() {
        return new SWVARIABLE();
    }

    public ECUSHAREDDATAS createECUSHAREDDATAS() {
        return new ECUSHAREDDATAS();
    }

    public COMPLEXCOMPARAMS createCOMPLEXCOMPARAMS() {
        return new COMPLEXCOMPARAMS();
    }

    public LONGNAME createLONGNAME() {
        return new LONGNAME();
    }

    public NOTINHERITEDGLOBALNEGRESPONSES createNOTINHERITEDGLOBALNEGRESPONSES() {
        return new NOTINHERITEDGLOBALNEGRESPONSES();
    }

    public NEGRESPONSE createNEGRESPONSE() {
        return new NEGRESPONSE();
    }

    /**
     * A two-letter type created like the rest. The factory adds nothing to its construction.
     */
    public VT createVT() {
        return new VT();
    }

    public SECURITYS createSECURITYS() {
        return new SECURITYS();
    }

    public GLOBALNEGRESPONSES createGLOBALNEGRESPONSES() {
        return new GLOBALNEGRESPONSES();
    }

    public SWITCHKEY createSWITCHKEY() {
        return new SWITCHKEY();
    }

    public MATCHINGCOMPONENTS createMATCHINGCOMPONENTS() {
        return new MATCHINGCOMPONENTS();
    }

    public STRUCTURE createSTRUCTURE() {
        return new STRUCTURE();
    }

    public PROTSTACK createPROTSTACK() {
        return new PROTSTACK();
    }

    public SCALECONSTRS createSCALECONSTRS() {
        return new SCALECONSTRS();
    }

    public STANDARDLENGTHTYPE createSTANDARDLENGTHTYPE() {
        return new STANDARDLENGTHTYPE();
    }

    public VEHICLETYPE createVEHICLETYPE() {
        return new VEHICLETYPE();
    }

    public OWNIDENT createOWNIDENT() {
        return new OWNIDENT();
    }

    public DYNENDDOPREF createDYNENDDOPREF() {
        return new DYNENDDOPREF();
    }

    public DATABLOCKS createDATABLOCKS() {
        return new DATABLOCKS();
    }

    public MEM createMEM() {
        return new MEM();
    }

    public VALIDITYFOR createVALIDITYFOR() {
        return new VALIDITYFOR();
    }

    public PARAMS createPARAMS() {
        return new PARAMS();
    }

    public VALUE createVALUE() {
        return new VALUE();
    }

    public ENVDATA createENVDATA() {
        return new ENVDATA();
    }

    public DIAGVARIABLES createDIAGVARIABLES() {
        return new DIAGVARIABLES();
    }

    public DATARECORD createDATARECORD() {
        return new DATARECORD();
    }

    public RELATEDDIAGCOMMREFS createRELATEDDIAGCOMMREFS() {
        return new RELATEDDIAGCOMMREFS();
    }

    public MEMBERLOGICALLINK createMEMBERLOGICALLINK() {
        return new MEMBERLOGICALLINK();
    }

    public PROTOCOL createPROTOCOL() {
        return new PROTOCOL();
    }

    public SUBCOMPONENTPARAMCONNECTORS createSUBCOMPONENTPARAMCONNECTORS() {
        return new SUBCOMPONENTPARAMCONNECTORS();
    }

    public COMPLEXVALUES createCOMPLEXVALUES() {
        return new COMPLEXVALUES();
    }

    public ECUVARIANTPATTERN createECUVARIANTPATTERN() {
        return new ECUVARIANTPATTERN();
    }

    public PROTOCOLS createPROTOCOLS() {
        return new PROTOCOLS();
    }

    public LIBRARYREFS createLIBRARYREFS() {
        return new LIBRARYREFS();
    }

    public ENVDATACONNECTOR createENVDATACONNECTOR() {
        return new ENVDATACONNECTOR();
    }

    public INFOCOMPONENTREFS createINFOCOMPONENTREFS() {
        return new INFOCOMPONENTREFS();
    }

    public ECUMEMCONNECTORS createECUMEMCONNECTORS() {
        return new ECUMEMCONNECTORS();
    }

    public DTCCONNECTOR createDTCCONNECTOR() {
        return new DTCCONNECTOR();
    }

    public DYNIDDEFMODEINFOS createDYNIDDEFMODEINFOS() {
        return new DYNIDDEFMODEINFOS();
    }

    public INTERNALCONSTR createINTERNALCONSTR() {
        return new INTERNALCONSTR();
    }

    public FUNCTIONDICTIONARY createFUNCTIONDICTIONARY() {
        return new FUNCTIONDICTIONARY();
    }

    public RELATEDDIAGCOMMREF createRELATEDDIAGCOMMREF() {
        return new RELATEDDIAGCOMMREF();
    }

    public SIZEDEFPHYSSEGMENT createSIZEDEFPHYSSEGMENT() {
        return new SIZEDEFPHYSSEGMENT();
    }

    public FLASHCLASS createFLASHCLASS() {
        return new FLASHCLASS();
    }

    public ENVDATAS createENVDATAS() {
        return new ENVDATAS();
    }

    /**
     * Calling this does not call the singular factory above, and the singular one does not call
     * this. Each method stands alone.
     */
    public UNITS createUNITS() {
        return new UNITS();
    }

    public TABLEROWCONNECTOR createTABLEROWCONNECTOR() {
        return new TABLEROWCONNECTOR();
    }

    public DTCVALUE createDTCVALUE() {
        return new DTCVALUE();
    }

    public SUBCOMPONENT createSUBCOMPONENT() {
        return new SUBCOMPONENT();
    }

    /**
     * TABLEKEY is the scope class for the four element declarations at the end of the class. Those
     * names are only recognised as its children, not anywhere else in a document.
     */
    public TABLEKEY createTABLEKEY() {
        return new TABLEKEY();
    }

    public SUPPORTEDDYNIDS createSUPPORTEDDYNIDS() {
        return new SUPPORTEDDYNIDS();
    }

    public SYSTEM createSYSTEM() {
        return new SYSTEM();
    }

    public ENCRYPTCOMPRESSMETHOD createENCRYPTCOMPRESSMETHOD() {
        return new ENCRYPTCOMPRESSMETHOD();
    }

    public ENDOFPDUFIELDS createENDOFPDUFIELDS() {
        return new ENDOFPDUFIELDS();
    }

    public COMPUSCALES createCOMPUSCALES() {
        return new COMPUSCALES();
    }

    public SDGCAPTION createSDGCAPTION() {
        return new SDGCAPTION();
    }

    public DATARECORDS createDATARECORDS() {
        return new DATARECORDS();
    }

    public FUNCTIONINPARAMS createFUNCTIONINPARAMS() {
        return new FUNCTIONINPARAMS();
    }

    /**
     * SNREF is the value type for the TABLE-SNREF and TABLE-ROW-SNREF wrappers. An instance made
     * here can be passed to either of their factory methods.
     */
    public SNREF createSNREF() {
        return new SNREF();
    }

    public STATETRANSITION createSTATETRANSITION() {
        return new STATETRANSITION();
    }

    public DTC createDTC() {
        return new DTC();
    }

    public PARENTREFS createPARENTREFS() {
        return new PARENTREFS();
    }

    public REQUEST createREQUEST() {
        return new REQUEST();
    }

    public VEHICLEINFOSPEC createVEHICLEINFOSPEC() {
        return new VEHICLEINFOSPEC();
    }

    public DOCREVISIONS createDOCREVISIONS() {
        return new DOCREVISIONS();
    }

    public FUNCTIONNODEREFS createFUNCTIONNODEREFS() {
        return new FUNCTIONNODEREFS();
    }

    public COMPONENTCONNECTORS createCOMPONENTCONNECTORS() {
        return new COMPONENTCONNECTORS();
    }

    public COMMRELATION createCOMMRELATION() {
        return new COMMRELATION();
    }

    public DYNAMICENDMARKERFIELD createDYNAMICENDMARKERFIELD() {
        return new DYNAMICENDMARKERFIELD();
    }

    public ITEMVALUES createITEMVALUES() {
        return new ITEMVALUES();
    }

    public UNITGROUP createUNITGROUP() {
        return new UNITGROUP();
    }

    public DATAOBJECTPROP createDATAOBJECTPROP() {
        return new DATAOBJECTPROP();
    }

    public COMPUPHYSTOINTERNAL createCOMPUPHYSTOINTERNAL() {
        return new COMPUPHYSTOINTERNAL();
    }

    public COMPLEXCOMPARAM createCOMPLEXCOMPARAM() {
        return new COMPLEXCOMPARAM();
    }

    public VEHICLECONNECTORPINREFS createVEHICLECONNECTORPINREFS() {
        return new VEHICLECONNECTORPINREFS();
    }

    public LINKEDDTCDOP createLINKEDDTCDOP() {
        return new LINKEDDTCDOP();
    }

    /**
     * Returns a new instance. When a type is used both bare and wrapped, building the bare object
     * here is the first step before wrapping it.
     */
    public SDG createSDG() {
        return new SDG();
    }

    public OUTPUTPARAM createOUTPUTPARAM() {
        return new OUTPUTPARAM();
    }

    public VARIABLEGROUP createVARIABLEGROUP() {
        return new VARIABLEGROUP();
    }

    public COMPUCONST createCOMPUCONST() {
        return new COMPUCONST();
    }

    public SEGMENTS createSEGMENTS() {
        return new SEGMENTS();
    }

    public IDENTDESC createIDENTDESC() {
        return new IDENTDESC();
    }

    public COMPANYREVISIONINFO createCOMPANYREVISIONINFO() {
        return new COMPANYREVISIONINFO();
    }

    public DYNIDDEFMODEINFO createDYNIDDEFMODEINFO() {
        return new DYNIDDEFMODEINFO();
    }

    public REQUESTS createREQUESTS() {
        return new REQUESTS();
    }

    public COMPUINTERNALTOPHYS createCOMPUINTERNALTOPHYS() {
        return new COMPUINTERNALTOPHYS();
    }

    public EXPECTEDIDENT createEXPECTEDIDENT() {
        return new EXPECTEDIDENT();
    }

    public EXPECTEDIDENTS createEXPECTEDIDENTS() {
        return new EXPECTEDIDENTS();
    }

    public DIAGSERVICE createDIAGSERVICE() {
        return new DIAGSERVICE();
    }

    /**
     * A two-letter type created like the rest. The factory sets nothing on it.
     */
    public SD createSD() {
        return new SD();
    }

    public IDENTDESCS createIDENTDESCS() {
        return new IDENTDESCS();
    }

    public DOCREVISION createDOCREVISION() {
        return new DOCREVISION();
    }

    public EXTERNFLASHDATA createEXTERNFLASHDATA() {
        return new EXTERNFLASHDATA();
    }

    public STATICFIELD createSTATICFIELD() {
        return new STATICFIELD();
    }

    public TABLES createTABLES() {
        return new TABLES();
    }

    public NOTINHERITEDVARIABLES createNOTINHERITEDVARIABLES() {
        return new NOTINHERITEDVARIABLES();
    }

    public POSRESPONSEREFS createPOSRESPONSEREFS() {
        return new POSRESPONSEREFS();
    }

    public COMPUDEFAULTVALUE createCOMPUDEFAULTVALUE() {
        return new COMPUDEFAULTVALUE();
    }

    public FUNCTIONOUTPARAM createFUNCTIONOUTPARAM() {
        return new FUNCTIONOUTPARAM();
    }

    public INPUTPARAM createINPUTPARAM() {
        return new INPUTPARAM();
    }

    public ADDRDEFFILTER createADDRDEFFILTER() {
        return new ADDRDEFFILTER();
    }

    public MUXS createMUXS() {
        return new MUXS();
    }

    public CODEDCONST createCODEDCONST() {
        return new CODEDCONST();
    }

    public ENDOFPDUFIELD createENDOFPDUFIELD() {
        return new ENDOFPDUFIELD();
    }

    public MULTIPLEECUJOB createMULTIPLEECUJOB() {
        return new MULTIPLEECUJOB();
    }

    public DISABLEDAUDIENCEREFS createDISABLEDAUDIENCEREFS() {
        return new DISABLEDAUDIENCEREFS();
    }

    public PHYSICALDIMENSIONS createPHYSICALDIMENSIONS() {
        return new PHYSICALDIMENSIONS();
    }

    public DATAIDITEM createDATAIDITEM() {
        return new DATAIDITEM();
    }

    public PROTOCOLREF createPROTOCOLREF() {
        return new PROTOCOLREF();
    }

    public COMPARAMREFS createCOMPARAMREFS() {
        return new COMPARAMREFS();
    }

    public LINKEDDTCDOPS createLINKEDDTCDOPS() {
        return new LINKEDDTCDOPS();
    }

    public RESERVED createRESERVED() {
        return new RESERVED();
    }

    public DTCDOPS createDTCDOPS() {
        return new DTCDOPS();
    }

    public DIAGCOMMDATACONNECTORS createDIAGCOMMDATACONNECTORS() {
        return new DIAGCOMMDATACONNECTORS();
    }

    public NEGRESPONSEREFS createNEGRESPONSEREFS() {
        return new NEGRESPONSEREFS();
    }

    public STATICFIELDS createSTATICFIELDS() {
        return new STATICFIELDS();
    }

    public VEHICLEINFORMATIONS createVEHICLEINFORMATIONS() {
        return new VEHICLEINFORMATIONS();
    }

    public DIAGLAYERCONTAINER createDIAGLAYERCONTAINER() {
        return new DIAGLAYERCONTAINER();
    }

    public MATCHINGBASEVARIANTPARAMETER createMATCHINGBASEVARIANTPARAMETER() {
        return new MATCHINGBASEVARIANTPARAMETER();
    }

    public DYNAMIC createDYNAMIC() {
        return new DYNAMIC();
    }

    public FUNCTIONDIAGCOMMCONNECTORS createFUNCTIONDIAGCOMMCONNECTORS() {
        return new FUNCTIONDIAGCOMMCONNECTORS();
    }

    public VEHICLECONNECTORPINS createVEHICLECONNECTORPINS() {
        return new VEHICLECONNECTORPINS();
    }

    public DYNAMICENDMARKERFIELDS createDYNAMICENDMARKERFIELDS() {
        return new DYNAMICENDMARKERFIELDS();
    }

    public ADDITIONALAUDIENCE createADDITIONALAUDIENCE() {
        return new ADDITIONALAUDIENCE();
    }

    public BASEVARIANT createBASEVARIANT() {
        return new BASEVARIANT();
    }

    public NEGOUTPUTPARAM createNEGOUTPUTPARAM() {
        return new NEGOUTPUTPARAM();
    }

    public DEFAULTCASE createDEFAULTCASE() {
        return new DEFAULTCASE();
    }

    public TABLEENTRY createTABLEENTRY() {
        return new TABLEENTRY();
    }

    public INPARAMIFREFS createINPARAMIFREFS() {
        return new INPARAMIFREFS();
    }

    public CODEDVALUES createCODEDVALUES() {
        return new CODEDVALUES();
    }

    public PHYSICALVEHICLELINK createPHYSICALVEHICLELINK() {
        return new PHYSICALVEHICLELINK();
    }

    public UNCOMPRESSEDSIZE createUNCOMPRESSEDSIZE() {
        return new UNCOMPRESSEDSIZE();
    }

    public ENVDATADESCS createENVDATADESCS() {
        return new ENVDATADESCS();
    }

    public SESSIONDESC createSESSIONDESC() {
        return new SESSIONDESC();
    }

    public SIZEDEFFILTER createSIZEDEFFILTER() {
        return new SIZEDEFFILTER();
    }

    public AUDIENCE createAUDIENCE() {
        return new AUDIENCE();
    }

    public PRECONDITIONSTATEREF createPRECONDITIONSTATEREF() {
        return new PRECONDITIONSTATEREF();
    }

    public DETERMINENUMBEROFITEMS createDETERMINENUMBEROFITEMS() {
        return new DETERMINENUMBEROFITEMS();
    }

    public OEM createOEM() {
        return new OEM();
    }

    public PROGCODES createPROGCODES() {
        return new PROGCODES();
    }

    public POSRESPONSESUPPRESSABLE createPOSRESPONSESUPPRESSABLE() {
        return new POSRESPONSESUPPRESSABLE();
    }

    public NEGOFFSET createNEGOFFSET() {
        return new NEGOFFSET();
    }

    public STATECHARTS createSTATECHARTS() {
        return new STATECHARTS();
    }

    public TEAMMEMBER createTEAMMEMBER() {
        return new TEAMMEMBER();
    }

    public FLASHCLASSREFS createFLASHCLASSREFS() {
        return new FLASHCLASSREFS();
    }

    public ITEMVALUE createITEMVALUE() {
        return new ITEMVALUE();
    }

    public DIAGCOMMS createDIAGCOMMS() {
        return new DIAGCOMMS();
    }

    public IDENTVALUES createIDENTVALUES() {
        return new IDENTVALUES();
    }

    public DTCCONNECTORS createDTCCONNECTORS() {
        return new DTCCONNECTORS();
    }

    public EXTERNALDOCS createEXTERNALDOCS() {
        return new EXTERNALDOCS();
    }

    public CHECKSUM createCHECKSUM() {
        return new CHECKSUM();
    }

    public SUBCOMPONENTS createSUBCOMPONENTS() {
        return new SUBCOMPONENTS();
    }

    public CONFIGRECORDS createCONFIGRECORDS() {
        return new CONFIGRECORDS();
    }

    public COMPANYDOCINFO createCOMPANYDOCINFO() {
        return new COMPANYDOCINFO();
    }

    public SDGS createSDGS() {
        return new SDGS();
    }

    public SYSTEMITEMS createSYSTEMITEMS() {
        return new SYSTEMITEMS();
    }

    public PROTOCOLSNREFS createPROTOCOLSNREFS() {
        return new PROTOCOLSNREFS();
    }

    public SESSIONS createSESSIONS() {
        return new SESSIONS();
    }

    public COMPANYREVISIONINFOS createCOMPANYREVISIONINFOS() {
        return new COMPANYREVISIONINFOS();
    }

    public VALIDBASEVARIANT createVALIDBASEVARIANT() {
        return new VALIDBASEVARIANT();
    }

    public COMPARAMS createCOMPARAMS() {
        return new COMPARAMS();
    }

    public FILTERS createFILTERS() {
        return new FILTERS();
    }

    public FLASH createFLASH() {
        return new FLASH();
    }

    public DIAGOBJECTCONNECTOR createDIAGOBJECTCONNECTOR() {
        return new DIAGOBJECTCONNECTOR();
    }

    public ECUPROXY createECUPROXY() {
        return new ECUPROXY();
    }

    public POSOFFSET createPOSOFFSET() {
        return new POSOFFSET();
    }

    /**
     * Mixed-case type, created by its plain constructor just like the upper-case ones.
     */
    public Ul createUl() {
        return new Ul();
    }

    public COMPURATIONALCOEFFS createCOMPURATIONALCOEFFS() {
        return new COMPURATIONALCOEFFS();
    }

    public NOTINHERITEDDOP createNOTINHERITEDDOP() {
        return new NOTINHERITEDDOP();
    }

    public ALLVALUE createALLVALUE() {
        return new ALLVALUE();
    }

    public MATCHINGPARAMETER createMATCHINGPARAMETER() {
        return new MATCHINGPARAMETER();
    }

    public READPARAMVALUE createREADPARAMVALUE() {
        return new READPARAMVALUE();
    }

    public SELECTIONTABLEREFS createSELECTIONTABLEREFS() {
        return new SELECTIONTABLEREFS();
    }

    public DATAFILE createDATAFILE() {
        return new DATAFILE();
    }

    public ENVDATACONNECTORS createENVDATACONNECTORS() {
        return new ENVDATACONNECTORS();
    }

    public GLOBALNEGRESPONSE createGLOBALNEGRESPONSE() {
        return new GLOBALNEGRESPONSE();
    }

    public FUNCTIONALGROUPREF createFUNCTIONALGROUPREF() {
        return new FUNCTIONALGROUPREF();
    }

    public TABLEDIAGCOMMCONNECTOR createTABLEDIAGCOMMCONNECTOR() {
        return new TABLEDIAGCOMMCONNECTOR();
    }

    public NEGOUTPUTPARAMS createNEGOUTPUTPARAMS() {
        return new NEGOUTPUTPARAMS();
    }

    public MATCHINGBASEVARIANTPARAMETERS createMATCHINGBASEVARIANTPARAMETERS() {
        return new MATCHINGBASEVARIANTPARAMETERS();
    }

    public VARIABLEGROUPS createVARIABLEGROUPS() {
        return new VARIABLEGROUPS();
    }

    public OPTIONITEMS createOPTIONITEMS() {
        return new OPTIONITEMS();
    }

    public NRCCONST createNRCCONST() {
        return new NRCCONST();
    }

    public PHYSSEGMENTS createPHYSSEGMENTS() {
        return new PHYSSEGMENTS();
    }

    public MODIFICATION createMODIFICATION() {
        return new MODIFICATION();
    }

    public OUTPUTPARAMS createOUTPUTPARAMS() {
        return new OUTPUTPARAMS();
    }

    public ECUGROUP createECUGROUP() {
        return new ECUGROUP();
    }

    public SECURITYMETHOD createSECURITYMETHOD() {
        return new SECURITYMETHOD();
    }

    public CHECKSUMS createCHECKSUMS() {
        return new CHECKSUMS();
    }

    public LIMIT createLIMIT() {
        return new LIMIT();
    }

    public LINKCOMPARAMREFS createLINKCOMPARAMREFS() {
        return new LINKCOMPARAMREFS();
    }

    public ADMINDATA createADMINDATA() {
        return new ADMINDATA();
    }

    public DESCRIPTION createDESCRIPTION() {
        return new DESCRIPTION();
    }

    public COMMRELATIONS createCOMMRELATIONS() {
        return new COMMRELATIONS();
    }

    public COMPUDENOMINATOR createCOMPUDENOMINATOR() {
        return new COMPUDENOMINATOR();
    }

    public POSRESPONSE createPOSRESPONSE() {
        return new POSRESPONSE();
    }

    public RELATEDDOC createRELATEDDOC() {
        return new RELATEDDOC();
    }

    public TABLEROW createTABLEROW() {
        return new TABLEROW();
    }

    public NOTINHERITEDTABLES createNOTINHERITEDTABLES() {
        return new NOTINHERITEDTABLES();
    }

    public VEHICLECONNECTORPIN createVEHICLECONNECTORPIN() {
        return new VEHICLECONNECTORPIN();
    }

    public SCALECONSTR createSCALECONSTR() {
        return new SCALECONSTR();
    }

    /**
     * Mixed-case type. Its factory follows the same one-line pattern, with no arguments and a
     * fresh object each call.
     */
    public Li createLi() {
        return new Li();
    }

    public TEXT createTEXT() {
        return new TEXT();
    }

    public EXTERNALDOC createEXTERNALDOC() {
        return new EXTERNALDOC();
    }

    public DATAOBJECTPROPS createDATAOBJECTPROPS() {
        return new DATAOBJECTPROPS();
    }

    /**
     * Single-letter type, built only through its constructor. The factory adds no setup of its
     * own.
     */
    public I createI() {
        return new I();
    }

    public TABLE createTABLE() {
        return new TABLE();
    }

    public MINMAXLENGTHTYPE createMINMAXLENGTHTYPE() {
        return new MINMAXLENGTHTYPE();
    }

    public FUNCTIONNODEGROUPS createFUNCTIONNODEGROUPS() {
        return new FUNCTIONNODEGROUPS();
    }

    public CASES createCASES() {
        return new CASES();
    }

    public MATCHINGPARAMETERS createMATCHINGPARAMETERS() {
        return new MATCHINGPARAMETERS();
    }

    public NOTINHERITEDVARIABLE createNOTINHERITEDVARIABLE() {
        return new NOTINHERITEDVARIABLE();
    }

    public CASE createCASE() {
        return new CASE();
    }

    public STATETRANSITIONREFS createSTATETRANSITIONREFS() {
        return new STATETRANSITIONREFS();
    }

    public CONFIGDATAS createCONFIGDATAS() {
        return new CONFIGDATAS();
    }

    public IMPORTREFS createIMPORTREFS() {
        return new IMPORTREFS();
    }

    public NOTINHERITEDDIAGCOMMS createNOTINHERITEDDIAGCOMMS() {
        return new NOTINHERITEDDIAGCOMMS();
    }

    /**
     * Single-letter type, created the same way as every other factory in the class.
     */
    public P createP() {
        return new P();
    }

    public BASEVARIANTPATTERN createBASEVARIANTPATTERN() {
        return new BASEVARIANTPATTERN();
    }

    public ECUVARIANTS createECUVARIANTS() {
        return new ECUVARIANTS();
    }

    public STATECHART createSTATECHART() {
        return new STATECHART();
    }

    public NOTINHERITEDDIAGCOMM createNOTINHERITEDDIAGCOMM() {
        return new NOTINHERITEDDIAGCOMM();
    }

    public TABLESTRUCT createTABLESTRUCT() {
        return new TABLESTRUCT();
    }

    public DIAGDATADICTIONARYSPEC createDIAGDATADICTIONARYSPEC() {
        return new DIAGDATADICTIONARYSPEC();
    }

    public PHYSCONST createPHYSCONST() {
        return new PHYSCONST();
    }

    public UNITSPEC createUNITSPEC() {
        return new UNITSPEC();
    }

    public SESSIONDESCS createSESSIONDESCS() {
        return new SESSIONDESCS();
    }

    public LIBRARY createLIBRARY() {
        return new LIBRARY();
    }

    public FUNCTCLASSS createFUNCTCLASSS() {
        return new FUNCTCLASSS();
    }

    public CHECKSUMRESULT createCHECKSUMRESULT() {
        return new CHECKSUMRESULT();
    }

    public FLASHCLASSS createFLASHCLASSS() {
        return new FLASHCLASSS();
    }

    public SEGMENT createSEGMENT() {
        return new SEGMENT();
    }

    public DTCDOP createDTCDOP() {
        return new DTCDOP();
    }

    public BASEVARIANTREF createBASEVARIANTREF() {
        return new BASEVARIANTREF();
    }

    public GATEWAYLOGICALLINKREFS createGATEWAYLOGICALLINKREFS() {
        return new GATEWAYLOGICALLINKREFS();
    }

    public COMPUINVERSEVALUE createCOMPUINVERSEVALUE() {
        return new COMPUINVERSEVALUE();
    }

    public ECUMEM createECUMEM() {
        return new ECUMEM();
    }

    public ENVDATAREFS createENVDATAREFS() {
        return new ENVDATAREFS();
    }

    public POSRESPONSES createPOSRESPONSES() {
        return new POSRESPONSES();
    }

    public COMPARAMSUBSET createCOMPARAMSUBSET() {
        return new COMPARAMSUBSET();
    }

    public MULTIPLEECUJOBSPEC createMULTIPLEECUJOBSPEC() {
        return new MULTIPLEECUJOBSPEC();
    }

    public PROTSTACKS createPROTSTACKS() {
        return new PROTSTACKS();
    }

    public FWCHECKSUM createFWCHECKSUM() {
        return new FWCHECKSUM();
    }

    public ECUVARIANTPATTERNS createECUVARIANTPATTERNS() {
        return new ECUVARIANTPATTERNS();
    }

    public ADDRDEFPHYSSEGMENT createADDRDEFPHYSSEGMENT() {
        return new ADDRDEFPHYSSEGMENT();
    }

    public SUPPORTEDDYNID createSUPPORTEDDYNID() {
        return new SUPPORTEDDYNID();
    }

    public SUBCOMPONENTPATTERN createSUBCOMPONENTPATTERN() {
        return new SUBCOMPONENTPATTERN();
    }

    public INPUTPARAMS createINPUTPARAMS() {
        return new INPUTPARAMS();
    }

    public NOTINHERITEDTABLE createNOTINHERITEDTABLE() {
        return new NOTINHERITEDTABLE();
    }

    public GATEWAYLOGICALLINK createGATEWAYLOGICALLINK() {
        return new GATEWAYLOGICALLINK();
    }

    public PHYSICALTYPE createPHYSICALTYPE() {
        return new PHYSICALTYPE();
    }

    public EXTERNALACCESSMETHOD createEXTERNALACCESSMETHOD() {
        return new EXTERNALACCESSMETHOD();
    }

    public FUNCTCLASS createFUNCTCLASS() {
        return new FUNCTCLASS();
    }

    public PRECONDITIONSTATEREFS createPRECONDITIONSTATEREFS() {
        return new PRECONDITIONSTATEREFS();
    }

    public ECUSHAREDDATAREF createECUSHAREDDATAREF() {
        return new ECUSHAREDDATAREF();
    }

    public DATAFORMAT createDATAFORMAT() {
        return new DATAFORMAT();
    }

    public GROUPMEMBER createGROUPMEMBER() {
        return new GROUPMEMBER();
    }

    public PROGCODE createPROGCODE() {
        return new PROGCODE();
    }

    public ADDITIONALAUDIENCES createADDITIONALAUDIENCES() {
        return new ADDITIONALAUDIENCES();
    }

    public NOTINHERITEDGLOBALNEGRESPONSE createNOTINHERITEDGLOBALNEGRESPONSE() {
        return new NOTINHERITEDGLOBALNEGRESPONSE();
    }

    public STRUCTURES createSTRUCTURES() {
        return new STRUCTURES();
    }

    public NOTINHERITEDDTCSNREFS createNOTINHERITEDDTCSNREFS() {
        return new NOTINHERITEDDTCSNREFS();
    }

    /**
     * Mixed-case type, returned fresh on each call.
     */
    public Sub createSub() {
        return new Sub();
    }

    public VEHICLECONNECTOR createVEHICLECONNECTOR() {
        return new VEHICLECONNECTOR();
    }

    public COMPANYDOCINFOS createCOMPANYDOCINFOS() {
        return new COMPANYDOCINFOS();
    }

    public READDIAGCOMMCONNECTOR createREADDIAGCOMMCONNECTOR() {
        return new READDIAGCOMMCONNECTOR();
    }

    public FUNCTIONALGROUP createFUNCTIONALGROUP() {
        return new FUNCTIONALGROUP();
    }

    public MODELYEAR createMODELYEAR() {
        return new MODELYEAR();
    }

    public INFOCOMPONENTS createINFOCOMPONENTS() {
        return new INFOCOMPONENTS();
    }

    public MUX createMUX() {
        return new MUX();
    }

    public COMPARAMREF createCOMPARAMREF() {
        return new COMPARAMREF();
    }

    public DIAGVARIABLE createDIAGVARIABLE() {
        return new DIAGVARIABLE();
    }

    public ROLES createROLES() {
        return new ROLES();
    }

    public LINKCOMPARAMREF createLINKCOMPARAMREF() {
        return new LINKCOMPARAMREF();
    }

    public DTCVALUES createDTCVALUES() {
        return new DTCVALUES();
    }

    public OWNIDENTS createOWNIDENTS() {
        return new OWNIDENTS();
    }

    public COMPUMETHOD createCOMPUMETHOD() {
        return new COMPUMETHOD();
    }

    /**
     * Mixed-case type, returned fresh on each call.
     */
    public Br createBr() {
        return new Br();
    }

    public CONFIGDATA createCONFIGDATA() {
        return new CONFIGDATA();
    }

    public ECUMEMS createECUMEMS() {
        return new ECUMEMS();
    }

    public COMPUNUMERATOR createCOMPUNUMERATOR() {
        return new COMPUNUMERATOR();
    }

    /**
     * This no-argument overload returns a bare ODX object. Overloading on parameters keeps it
     * separate from the one-argument createODX at the end, which wraps a given ODX as the named
     * global element.
     */
    public ODX createODX() {
        return new ODX();
    }

    public SECURITY createSECURITY() {
        return new SECURITY();
    }

    public PARAMLENGTHINFOTYPE createPARAMLENGTHINFOTYPE() {
        return new PARAMLENGTHINFOTYPE();
    }

    public DYNAMICLENGTHFIELDS createDYNAMICLENGTHFIELDS() {
        return new DYNAMICLENGTHFIELDS();
    }

    /**
     * ODXLINK is the value type for the TABLE-REF and TABLE-ROW-REF wrappers. For example,
     * createTABLEKEYTABLEREF(createODXLINK()) gives a JAXBElement named TABLE-REF whose getValue()
     * is that new ODXLINK.
     */
    public ODXLINK createODXLINK() {
        return new ODXLINK();
    }

    public COMPUSCALE createCOMPUSCALE() {
        return new COMPUSCALE();
    }

    public TEAMMEMBERS createTEAMMEMBERS() {
        return new TEAMMEMBERS();
    }

    public DATA createDATA() {
        return new DATA();
    }

    public ECUMEMCONNECTOR createECUMEMCONNECTOR() {
        return new ECUMEMCONNECTOR();
    }

    public COMPARAMSUBSETREFS createCOMPARAMSUBSETREFS() {
        return new COMPARAMSUBSETREFS();
    }

    public SIMPLEVALUE createSIMPLEVALUE() {
        return new SIMPLEVALUE();
    }

    public ECUVARIANT createECUVARIANT() {
        return new ECUVARIANT();
    }

    public ECUGROUPS createECUGROUPS() {
        return new ECUGROUPS();
    }

    public COMPARAMSPEC createCOMPARAMSPEC() {
        return new COMPARAMSPEC();
    }

    public STATETRANSITIONS createSTATETRANSITIONS() {
        return new STATETRANSITIONS();
    }

    public FUNCTIONINPARAM createFUNCTIONINPARAM() {
        return new FUNCTIONINPARAM();
    }

    public MATCHINGREQUESTPARAM createMATCHINGREQUESTPARAM() {
        return new MATCHINGREQUESTPARAM();
    }

    public NEGRESPONSES createNEGRESPONSES() {
        return new NEGRESPONSES();
    }

    public ENABLEDAUDIENCEREFS createENABLEDAUDIENCEREFS() {
        return new ENABLEDAUDIENCEREFS();
    }

    public DYNAMICLENGTHFIELD createDYNAMICLENGTHFIELD() {
        return new DYNAMICLENGTHFIELD();
    }

    public FUNCTIONALGROUPS createFUNCTIONALGROUPS() {
        return new FUNCTIONALGROUPS();
    }

    public BASEVARIANTS createBASEVARIANTS() {
        return new BASEVARIANTS();
    }

    public DYNDEFINEDSPEC createDYNDEFINEDSPEC() {
        return new DYNDEFINEDSPEC();
    }

    /**
     * Single-letter type, created like the others.
     */
    public V createV() {
        return new V();
    }

    public CONFIGRECORD createCONFIGRECORD() {
        return new CONFIGRECORD();
    }

    public PHYSICALDIMENSION createPHYSICALDIMENSION() {
        return new PHYSICALDIMENSION();
    }

    public DATABLOCK createDATABLOCK() {
        return new DATABLOCK();
    }

    public DTCS createDTCS() {
        return new DTCS();
    }

    public FUNCTIONOUTPARAMS createFUNCTIONOUTPARAMS() {
        return new FUNCTIONOUTPARAMS();
    }

    public COMPANYSPECIFICINFO createCOMPANYSPECIFICINFO() {
        return new COMPANYSPECIFICINFO();
    }

    public READPARAMVALUES createREADPARAMVALUES() {
        return new READPARAMVALUES();
    }

    public SUBCOMPONENTPATTERNS createSUBCOMPONENTPATTERNS() {
        return new SUBCOMPONENTPATTERNS();
    }

    public LEADINGLENGTHINFOTYPE createLEADINGLENGTHINFOTYPE() {
        return new LEADINGLENGTHINFOTYPE();
    }

    public LIBRARYS createLIBRARYS() {
        return new LIBRARYS();
    }

    public VEHICLECONNECTORS createVEHICLECONNECTORS() {
        return new VEHICLECONNECTORS();
    }

    public MULTIPLEECUJOBREFS createMULTIPLEECUJOBREFS() {
        return new MULTIPLEECUJOBREFS();
    }

    /**
     * Single-letter type, created like the others.
     */
    public B createB() {
        return new B();
    }

    public COMPLEXPHYSICALDEFAULTVALUE createCOMPLEXPHYSICALDEFAULTVALUE() {
        return new COMPLEXPHYSICALDEFAULTVALUE();
    }

    public UNITGROUPS createUNITGROUPS() {
        return new UNITGROUPS();
    }

    public MODIFICATIONS createMODIFICATIONS() {
        return new MODIFICATIONS();
    }

    public STATES createSTATES() {
        return new STATES();
    }

    public CONFIGIDITEM createCONFIGIDITEM() {
        return new CONFIGIDITEM();
    }

    /**
     * Mixed-case type, created like the others.
     */
    public Sup createSup() {
        return new Sup();
    }

    public FWSIGNATURE createFWSIGNATURE() {
        return new FWSIGNATURE();
    }

    public STATETRANSITIONREF createSTATETRANSITIONREF() {
        return new STATETRANSITIONREF();
    }

    public COMPANYDATA createCOMPANYDATA() {
        return new COMPANYDATA();
    }

    public OUTPARAMIFREFS createOUTPARAMIFREFS() {
        return new OUTPARAMIFREFS();
    }

    /**
     * Single-letter type, created like the others. It is the last of the no-argument factories
     * before the element declarations.
     */
    public U createU() {
        return new U();
    }

    public CONFIGDATADICTIONARYSPEC createCONFIGDATADICTIONARYSPEC() {
        return new CONFIGDATADICTIONARYSPEC();
    }

    public ECUCONFIG createECUCONFIG() {
        return new ECUCONFIG();
    }

    public ECUVARIANTREFS createECUVARIANTREFS() {
        return new ECUVARIANTREFS();
    }

    public COMPONENTCONNECTOR createCOMPONENTCONNECTOR() {
        return new COMPONENTCONNECTOR();
    }

    /**
     * Declares ODX as a global element, with no scope, in no namespace. The name here must match
     * the local part of _ODX_QNAME so that the element JAXB recognises and the element this method
     * writes are the same.
     */
    @XmlElementDecl(namespace = "", name = "ODX")
    public JAXBElement<ODX> createODX(ODX value) {
        // The third argument is the scope, and null marks the wrapper as a global element. The
        // value is not checked: passing null gives a wrapper for which isNil() returns true,
        // rather than an exception.
        return new JAXBElement<ODX>(_ODX_QNAME, ODX.class, null, value);
    }

    /**
     * The scope of TABLEKEY.class limits this name to elements inside TABLEKEY content. A
     * TABLE-ROW-SNREF tag that appears anywhere else is not covered by this declaration.
     */
    @XmlElementDecl(namespace = "", name = "TABLE-ROW-SNREF", scope = TABLEKEY.class)
    public JAXBElement<SNREF> createTABLEKEYTABLEROWSNREF(SNREF value) {
        // Wraps the given SNREF under the TABLE-ROW-SNREF name. For example, passing the same
        // SNREF object to this method and to createTABLEKEYTABLESNREF gives two wrappers that
        // differ only in name, so marshalling them writes a TABLE-ROW-SNREF tag and a TABLE-SNREF
        // tag around identical content.
        return new JAXBElement<SNREF>(_TABLEKEYTABLEROWSNREF_QNAME, SNREF.class, TABLEKEY.class, value);
    }

    /**
     * Scoped to TABLEKEY like the other three, and bound to ODXLINK. The declared type and the
     * generic parameter must agree, or the wrapper's declared type will not match the value it
     * holds.
     */
    @XmlElementDecl(namespace = "", name = "TABLE-REF", scope = TABLEKEY.class)
    public JAXBElement<ODXLINK> createTABLEKEYTABLEREF(ODXLINK value) {
        // Wraps an ODXLINK under the TABLE-REF name with TABLEKEY as its scope. The value passes
        // straight through without checks, and a null value yields a nil wrapper.
        return new JAXBElement<ODXLINK>(_TABLEKEYTABLEREF_QNAME, ODXLINK.class, TABLEKEY.class, value);
    }

    /**
     * Shares the SNREF value type with TABLE-ROW-SNREF. The annotation name is what lets JAXB tell
     * the two apart when reading TABLEKEY content.
     */
    @XmlElementDecl(namespace = "", name = "TABLE-SNREF", scope = TABLEKEY.class)
    public JAXBElement<SNREF> createTABLEKEYTABLESNREF(SNREF value) {
        // Same construction as the TABLE-ROW-SNREF method, except for the QName constant. Swapping
        // the constants here would silently change which tag is written.
        return new JAXBElement<SNREF>(_TABLEKEYTABLESNREF_QNAME, SNREF.class, TABLEKEY.class, value);
    }

    /**
     * The fourth TABLEKEY-scoped name, pairing with TABLE-REF on the ODXLINK type. Both the
     * annotation and the constant must change together if the element is renamed.
     */
    @XmlElementDecl(namespace = "", name = "TABLE-ROW-REF", scope = TABLEKEY.class)
    public JAXBElement<ODXLINK> createTABLEKEYTABLEROWREF(ODXLINK value) {
        // Wraps an ODXLINK as TABLE-ROW-REF within TABLEKEY. For example,
        // createTABLEKEYTABLEROWREF(link).getName().getLocalPart() returns "TABLE-ROW-REF", and
        // getScope() returns TABLEKEY.class.
        return new JAXBElement<ODXLINK>(_TABLEKEYTABLEROWREF_QNAME, ODXLINK.class, TABLEKEY.class, value);
    }

}
