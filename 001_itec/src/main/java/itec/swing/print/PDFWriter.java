package itec.swing.print;

import com.lowagie.text.Document;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.IOException;
import java.io.OutputStream;

import javax.print.DocFlavor;
import javax.print.StreamPrintServiceFactory;

/**
 * Prints the pages of a {@link Printable} into a stream, as PDF (OpenPDF) or as PostScript (the
 * JDK's stream print service), on letter paper with the margins of {@link PrettyBook#print()}.
 */
public class PDFWriter {

  private final Printable printable;

  private final PageFormat pageFormat;

  public PDFWriter(Printable p) {
    printable = p;
    pageFormat = new PageFormat();
    Paper paper = pageFormat.getPaper();
    paper.setImageableArea(18, 18, paper.getWidth() - 36, paper.getHeight() - 36);
    pageFormat.setPaper(paper);
  }

  public void print(OutputStream os) throws IOException, PrinterException {
    float width = (float)pageFormat.getWidth(), height = (float)pageFormat.getHeight();
    Document document = new Document(new Rectangle(width, height), 0, 0, 0, 0);
    PdfWriter writer = PdfWriter.getInstance(document, os);
    document.open();
    PdfContentByte cb = writer.getDirectContent();
    // A printable may lay out all its pages on the first call (PrettyBook does): that call gets a
    // scratch image, so the layout is not drawn on the first page.
    Graphics2D scratch = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
    printable.print(scratch, pageFormat, 0);
    scratch.dispose();
    for (int page = 0; ; page++) {
      PdfTemplate template = cb.createTemplate(width, height);
      Graphics2D g = template.createGraphics(width, height);
      int result;
      try {
        result = printable.print(g, pageFormat, page);
      } finally {
        g.dispose();
      }
      if (result != Printable.PAGE_EXISTS) {
        break;
      }
      cb.addTemplate(template, 0, 0);
      document.newPage();
    }
    document.close();
  }

  public void printPS(OutputStream os) throws PrinterException {
    StreamPrintServiceFactory[] factories = StreamPrintServiceFactory.lookupStreamPrintServiceFactories(
        DocFlavor.SERVICE_FORMATTED.PRINTABLE, "application/postscript");
    if (factories.length == 0) {
      throw new PrinterException("No PostScript stream printer");
    }
    PrinterJob job = PrinterJob.getPrinterJob();
    job.setPrintService(factories[0].getPrintService(os));
    job.setPrintable(printable, pageFormat);
    job.print();
  }
}
